/*
 * A popup menu that shows five choice buttons and a cancel button at full width, with wrapped
 * height and a bottom animation. The five choices all forward their clicks to the caller's
 * listener, which must tell them apart by view id. Cancel and any touch released above the
 * pop_layout block dismiss the popup.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.qualelio.taohomework.R;

public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_lottery;
	private Button btn_rubbish;
	private Button btn_attack;
	private Button btn_sexy;
	private Button btn_other;
	private Button btn_cancel;
	private View mMenuView;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated root covers the area above the menu block too, which is what lets the touch
        // listener below catch taps outside the choices.
        mMenuView = inflater.inflate(R.layout.alert_dialog, null);
        btn_lottery = (Button) mMenuView.findViewById(R.id.lottery);
        btn_rubbish = (Button) mMenuView.findViewById(R.id.rubbish);
        btn_sexy = (Button) mMenuView.findViewById(R.id.sexy);
        btn_attack = (Button) mMenuView.findViewById(R.id.attack);
        btn_other = (Button) mMenuView.findViewById(R.id.other);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
        });
         //设置按钮监听
        btn_lottery.setOnClickListener(itemsOnClick);
        // Same caller listener for every choice, so the caller must branch on the clicked view's
        // id.
        btn_rubbish.setOnClickListener(itemsOnClick);
        btn_sexy.setOnClickListener(itemsOnClick);
        btn_attack.setOnClickListener(itemsOnClick);
        btn_other.setOnClickListener(itemsOnClick);
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可获得焦点
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
               
            @Override
            public boolean onTouch(View v, MotionEvent event) { 
               
                // Both values are in the root view's coordinates. With the block's top at 800 and
                // a release at y 300, the popup closes, while a release at y 900 keeps it open.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }                 
                // Returns true so every touch on the root is consumed here, not only the one that
                // dismisses.
                return true;
            }
        });

    }

}
