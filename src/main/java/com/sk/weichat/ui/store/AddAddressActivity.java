/*
 * Shows a form for creating or editing a shipping address and posts it to the address-save
 * endpoint. ButterKnife binds the fields and routes clicks on the region row and region field to
 * selectAddress, and clicks on the save button to save. If the intent carries an address under
 * "data", loadAddressFromIntent fills the form and sets isEditing, so save sends an update with
 * the id; otherwise it sends a new address. Region names and ids live in fields set either from
 * the loaded address or by the picker, and are read when the request is built. A successful
 * response posts an "add_address" event and closes the screen.
 */
package com.sk.weichat.ui.store;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sk.weichat.R;
import com.sk.weichat.bean.store.AddressListEntity;
import com.sk.weichat.bean.store.ShippingAddressEntivity;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.ui.dialog.AddressPickerDialog;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.util.EventBusHelper;
import com.sk.weichat.util.ValidateUtils;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phoneNum)
    EditText et_phone;
    @BindView(R.id.tv_address)
    EditText tv_address;
    @BindView(R.id.et_details)
    EditText et_details;
    @BindView(R.id.cb_defalut)
    CheckBox checkBox;
    /**
     * Form state shared between the loader, the picker callback and both submit methods; ids are
     * kept as strings because they go straight into request parameters.
     */
    String addressId = "";
    String name = "";
    String phone = "";
    String provinceId = "";
    String cityId = "";
    String districtId = "";
    String detailAddress = "";
    /**
     * Overwritten from the checkbox on every save, so this initial value never reaches a request.
     */
    String isDefault = "1";
    String province = "";
    String city = "";
    String district = "";
    /**
     * The address being edited, or null when creating.
     */
    AddressListEntity.DataBean.PageDataBean addressData = null;
    /**
     * Decides whether save calls submitAddressUpdate or submitNewAddress.
     */
    boolean isEditing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding must happen before loadAddressFromIntent, which writes into the bound views.
        ButterKnife.bind(this);
        initViews();
        loadAddressFromIntent();
    }

    private void initViews() {
        getSupportActionBar().hide();
        findViewById(R.id.tv_trading_center).setOnClickListener(view -> {
            this.finish();
        });

    }

    public void loadAddressFromIntent() {
        // The cast expects an item from an address list page; with no extra, the form stays empty
        // in create mode.
        addressData = (AddressListEntity.DataBean.PageDataBean) getIntent().getSerializableExtra("data");
        if (addressData != null) {
            addressId = addressData.getId();
            name = addressData.getName();
            phone = addressData.getPhone();
            // String concatenation turns the numeric ids into text, so an id of 12 becomes "12".
            provinceId = addressData.getProvinceId() + "";
            cityId = addressData.getCityId() + "";
            districtId = addressData.getDistrictId() + "";
            province = addressData.getProvince();
            city = addressData.getCity();
            district = addressData.getDistrict();
            // A default flag of 1 checks the box; any other value leaves it unchecked.
            checkBox.setChecked(addressData.getIsDefault() == 1);

            et_name.setText(name);
            // Each setSelection puts the cursor after the loaded text.
            et_name.setSelection(name.length());
            et_phone.setText(phone);
            et_phone.setSelection(phone.length());
            // Province, city and district are joined with spaces, the same format the picker
            // writes.
            tv_address.setText(addressData.getProvince() + " " + addressData.getCity() + " " + addressData.getDistrict());
            String address = addressData.getAddress();
            et_details.setText(address);
            et_details.setSelection(address.length());
            // Set last, so save takes the update path that sends addressId.
            isEditing = true;
        }
    }

    /**
     * Reads the region tree from the bundled address.json asset each time the picker opens, parses
     * it and shows AddressPickerDialog; a pick overwrites the region names, the ids and the field
     * text.
     */
    @OnClick({R.id.ll_address, R.id.tv_address})
    public void selectAddress() {
        String json = "";
        try {
            AssetManager assetManager = getAssets();
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("address.json"), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are joined without separators, which is enough for JSON because raw line
            // breaks there can only be whitespace between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            json = stringBuilder.toString();
        } catch (IOException e) {
            // On a read failure the trace is printed and parsing goes ahead with whatever json
            // still holds.
            e.printStackTrace();
        }

        ShippingAddressEntivity shippingAddressEntivity = JSON.parseObject(json, ShippingAddressEntivity.class);

        AddressPickerDialog dialog = new AddressPickerDialog(this);
        // The picker reports names and numeric ids for province, city and district; the ids are
        // stored as strings for the request.
        dialog.setListener((p, c, d, pId, cId, dId) -> {
                    province = p;
                    city = c;
                    district = d;
                    provinceId = pId + "";
                    cityId = cId + "";
                    districtId = dId + "";
                    tv_address.setText(province + " " + city + " " + district);
                }
        );

        dialog.setData(shippingAddressEntivity);
        dialog.showPicker();
    }

    @OnClick(R.id.tv_save)
    public void save() {
        if (isEditing) {
            submitAddressUpdate();
        } else {
            submitNewAddress();
        }
    }

    /**
     * Reads the form into the fields and checks each input in order, stopping at the first failure
     * with an error toast; it then posts the address without an id.
     */
    public void submitNewAddress() {
        name = et_name.getText().toString();
        phone = et_phone.getText().toString();
        String address = tv_address.getText().toString();
        detailAddress = et_details.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showError("请输入收货人");
            return;
        }

        // An empty or malformed phone fails; ValidateUtils decides what counts as a phone number.
        if (TextUtils.isEmpty(phone) || !ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.showError("请输入正确的手机号码");
            return;
        }

        // The region check reads the address field's text, not the stored ids.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showError("请选择所在地区");
            return;
        }

        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showError("请输入详情地址");
            return;
        }

        // The checkbox state becomes "1" or "0" for the isDefault parameter.
        if (checkBox.isChecked()) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }

        Map<String, String> params = new HashMap<>();
        // The access token and user id identify the caller; the other entries come from fields
        // just set from the form, the picker or the loaded address.
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("name", name);
        params.put("phone", phone);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("districtId", districtId);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("address", detailAddress);
        params.put("isDefault", isDefault);
        // Create and update use the same URL; the two request bodies differ only in whether an id
        // is present.
        HttpUtils.post().url(coreManager.getConfig().addressSaveUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        ToastUtils.showSuccess("保存成功");
                        // The "add_address" event lets EventBus subscribers react to the change
                        // before this screen closes.
                        EventBusHelper.post(new EventBusHelper.EventMessage("add_address"));
                        AddAddressActivity.this.finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the form stays open with its input, so the user can save
                        // again.
                        ToastUtils.showError("网络异常");
                    }
                });
    }

    /**
     * Runs the same checks and builds the same parameters as submitNewAddress, plus the id of the
     * address being edited.
     */
    public void submitAddressUpdate() {
        name = et_name.getText().toString();
        phone = et_phone.getText().toString();
        String address = tv_address.getText().toString();
        detailAddress = et_details.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showError("请输入收货人");
            return;
        }

        if (TextUtils.isEmpty(phone) || !ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.showError("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showError("请选择所在地区");
            return;
        }

        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showError("请输入详情地址");
            return;
        }

        if (checkBox.isChecked()) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }

        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        // addressId is only set by loadAddressFromIntent, which also sets the isEditing flag that
        // leads here.
        params.put("id", addressId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("districtId", districtId);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("address", detailAddress);
        params.put("isDefault", isDefault);
        HttpUtils.post().url(coreManager.getConfig().addressSaveUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        ToastUtils.showSuccess("修改成功");
                        EventBusHelper.post(new EventBusHelper.EventMessage("add_address"));
                        AddAddressActivity.this.finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showError("网络异常");
                    }
                });


    }

    public void initExtras() {

    }
}
