/*
 * Plain holder for one ranking entry, reusing DQuestion.DUserInfo for the ranked user.
 */
package com.qualelio.taohomework.model;

public class DRankData {
    public int id;
    // 回答数
    public int answer_num;
    public int uid;
    public DQuestion.DUserInfo userInfo;
    // 排名
    public int rank;
}
