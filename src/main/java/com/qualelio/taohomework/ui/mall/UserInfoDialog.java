/*
 * Dialog that collects delivery details for an order and submits them. In full mode it asks for
 * name, phone, region and detail address; with hideInputs set it shows only the phone field on a
 * smaller background. Tapping the region row opens a LocationPickerDialog, whose
 * AddressSelectedCallback fills cityView. Submit checks the fields, then sends the order id with
 * status 1 and the contact data through HttpClientHelper.get, and SubmitOrderCallback closes this
 * dialog and reports success through callback.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.model.Order;
import com.qualelio.taohomework.ui.account.LocationPickerDialog;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

public final class UserInfoDialog extends Dialog implements View.OnClickListener {

    private EditText nameInput;
    private EditText phoneInput;
    TextView cityView;

    private EditText addressInput;
    private Button closeButton;
    private View rootView;
    private View nameRow;
    private View addressRow;
    private View detailAddressRow;
    private int orderId;
    /**
     * When true, only the phone is checked and sent; name and address are neither checked nor
     * submitted.
     */
    private boolean hideInputs;
    /**
     * These three are package-visible so SubmitOrderCallback can notify callback, pass orderInfo
     * to the success dialog and use mActivity as context.
     */
    StringCallback callback;
    Order orderInfo;
    Activity mActivity;

    public UserInfoDialog(Context context, boolean hideInputs, int orderId, Order orderInfo,
            StringCallback callback) {
        super(context, R.style.dialog_update_version);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.mActivity = (Activity) context;
        this.callback = callback;
        this.orderId = orderId;
        this.orderInfo = orderInfo;
        this.hideInputs = hideInputs;
        setContentView(R.layout.mall_order_user_info_dialog);
        Window window = getWindow();
        // Stretches the dialog window to full width while its height wraps the content.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The region row, submit and close all report to onClick below, which switches on the view
        // id.
        findViewById(R.id.mainaddress).setOnClickListener(this);
        findViewById(R.id.submit_user_info_btn).setOnClickListener(this);
        cityView = (TextView) findViewById(R.id.city_info_ext);
        nameInput = (EditText) findViewById(R.id.order_name_ext);
        phoneInput = (EditText) findViewById(R.id.order_phone_ext);
        addressInput = (EditText) findViewById(R.id.order_detail_address_ext);
        closeButton = (Button) findViewById(R.id.close);
        nameRow = findViewById(R.id.name);
        addressRow = findViewById(R.id.mainaddress);
        detailAddressRow = findViewById(R.id.detailaddress);
        rootView = findViewById(R.id.alldialog);
        TextView tipView = (TextView) findViewById(R.id.order_tip);
        if (hideInputs) {
            nameRow.setVisibility(View.GONE);
            addressRow.setVisibility(View.GONE);
            detailAddressRow.setVisibility(View.GONE);
            rootView.setBackgroundResource(R.drawable.tancheng_bk_small);
            tipView.setText(mActivity.getResources().getString(R.string.write_phone_num_right_tip));
        }
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainaddress:
                LocationPickerDialog locationDialog = new LocationPickerDialog(mActivity);
                locationDialog.setCallback(new AddressSelectedCallback(this));
                locationDialog.show();
                break;
            case R.id.close:
                cancel();
                break;
            case R.id.submit_user_info_btn:
                String name = nameInput.getText().toString();
                String phone = phoneInput.getText().toString();
                String region = cityView.getText().toString();
                String address = addressInput.getText().toString();
                // errorMsg stays empty while every check passes; the first failing check sets both
                // the message and done.
                String errorMsg = "";
                boolean done = true;
                if (hideInputs) {
                    // A field holding only spaces counts as filled, because nothing is trimmed
                    // before these checks.
                    if (phone == null || "".equals(phone)) {
                        errorMsg = "请输入您的手机号";
                        done = false;
                    }
                } else {
                    // Checks run in the order name, phone, address and stop at the first empty
                    // one, so only one message shows; the region text is never checked.
                    if (name == null || "".equals(name)) {
                        errorMsg = "请输入您的姓名";
                        done = false;
                    } else if (phone == null || "".equals(phone)) {
                        errorMsg = "请输入您的手机号";
                        done = false;
                    } else if (address == null || "".equals(address)) {
                        errorMsg = "请输入您的地址";
                        done = false;
                    }
                }
                // A non-empty message means a check failed, so a toast is shown and no request is
                // made.
                if (!"".equals(errorMsg)) {
                    Toast.makeText(mActivity, errorMsg, Toast.LENGTH_LONG).show();
                    done = false;
                }
                // 进入兑换环节..修改订单.
                if (done) {
                    // Region and detail address are joined with no separator, e.g. region
                    // "Haidian" and address "No. 5" give "HaidianNo. 5".
                    String fullAddress = region + address;
                    Map<String, String> params = new HashMap<String, String>();
                    // Order id, status 1 and phone are sent in both modes; name and full address
                    // only in full mode.
                    params.put("order_id", "" + orderId);
                    params.put("order_status", "1");
                    params.put("user_telphone", phone);
                    if (!hideInputs) {
                        params.put("user_name", name);
                        params.put("user_addr", fullAddress);
                    }
                    // The progress dialog is created here and handed to SubmitOrderCallback, which
                    // cancels it when the response arrives.
                    ProgressDialog progressDialog = LoadingDialog.create(mActivity);
                    HttpClientHelper.get("http://api.mall.example?method=zuoye.score.setOrderStatus",
                            params,
                            mActivity,
                            new SubmitOrderCallback(this, progressDialog),
                            true);
                }
                break;
        }
    }
}
