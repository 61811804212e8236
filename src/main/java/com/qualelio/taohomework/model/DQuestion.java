/*
 * Plain data holders for questions, answers, supplementary items and user info, plus the request
 * URLs used with them; all fields are public and there is no behaviour. A question holds its
 * asker's DUserInfo and its list of answers, and each DAnswer has a field for its DQuestion, so a
 * question and its answers may reference each other.
 */
package com.qualelio.taohomework.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class DQuestion {

    public static final String URL_ADD_ANSWER = "http://rel.api.homework.example/?method=zuoye.answer.addAnswer";
    /**
     * Uses the same method as URL_PULL_ALL_MYANSWERS, but on a different host.
     */
    public static final String URL_PULL_ANSWERS_OF_MYQ = "http://api.homework.example/?method=zuoye.answer.getAnswerListByUid";
    public static final String URL_PULL_GETQ = "http://rel.api.homework.example/?method=zuoye.question.getQuestion";
    public static final String URL_PULL_DISCUSS_LIST = "http://rel.api.homework.example/?method=zuoye.answer.getDiscussList";
    public static final String URL_PULL_ALL_MYANSWERS = "http://rel.api.homework.example/?method=zuoye.answer.getAnswerListByUid";
    
    //问题
    public int qid;
    public String time;
    public int timestamp;
    public String content;
    public String imgUrl;
    public String sGrade;
    public int cla;
    public String SCla;
    public int grade;
    public int create_id;
    public Bitmap q_img;
    //数据
    public int add_num;
    public int answer_num;
    public int accept_answer_id;
    
    public int from_type;
    //登录者ID
    public int myuid;
    //用户信息
    public DUserInfo userInfo;
    //问题里包含回答
    public ArrayList<DAnswer> answers;
    //补充题
    public ArrayList<DMakeUpInfo> makeUpInfos;

    //点评--补充题
    public static class DMakeUpInfo {
        public int qid;
        public int aid;
        /**
         * This is an int here, whereas DAnswer.create_time is a String.
         */
        public int create_time;
        public String ainfo;
        public String imgUrl;
        public int timestamp;
    }



    //回答
    public static class DAnswer {
        public int aid;
        public int qid;
        public int create_id;
        public String create_time;
        public String content;
        public int flag;
        //图片的url
        public String imgUri;
        public int timestamp;
        public int ask_num;
        //用户信息
        public DUserInfo userInfo;
        //本体问题
        public DQuestion question;
        
        //是否是老师
        public int teacher_flag;
    }

    //用户User
    public static class DUserInfo {
        public String name;
        public int uid;
        public String imgUrl;
        public int grade;
        /**
         * DAnswer also has a teacher_flag, so an answer carries this flag directly as well as
         * through its userInfo.
         */
        public int teacher_flag;
        public int logo_type;
    }
}
