/*
 * Tests the address list and the add/edit form against the shop data reached through
 * list("addresses"). The first test ticks a default, edits, deletes and then checks the empty
 * view. The second fills the form field by field, checking the toast for each missing or wrong
 * value, and picks a region through three successive item dialogs. Both wait on the list's row
 * count, because each change reloads the list asynchronously.
 */
package com.sk.weichat.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddressActivityTest extends ShopTestBase {

    @Test
    public void addressesAreListedTickedEditedAndDeleted() {
        AddressActivity addresses = open(AddressActivity.class, null);
        AppTestSupport.waitUntil(() -> rows(addresses) == 2);
        View first = row(addresses, 0);
        assertEquals("张三", text(first, R.id.tv_name));
        assertEquals("13800138000", text(first, R.id.tv_phone));
        assertEquals("北京市北京市朝阳区建国路88号", text(first, R.id.tv_address));
        // The first sample address starts as the default, so its tick is selected.
        assertTrue(first.findViewById(R.id.tv_check).isSelected());

        // Ticking another address moves the default: the list swaps the ticks and the first
        // record's isDefault drops to 0.
        click(row(addresses, 1), R.id.tv_check);
        AppTestSupport.waitUntil(() -> row(addresses, 1).findViewById(R.id.tv_check).isSelected());
        assertFalse(row(addresses, 0).findViewById(R.id.tv_check).isSelected());
        assertEquals(0, list("addresses").getJSONObject(0).getIntValue("isDefault"));

        click(row(addresses, 1), R.id.tv_edit);
        // The edit form is opened with the intent the list started, so it arrives filled with the
        // second address.
        AddAddressActivity edit = open(AddAddressActivity.class, started(addresses));
        assertEquals("李四", text(edit, R.id.et_name));
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_address));
        assertEquals("科技园路1号", text(edit, R.id.et_details));
        // saved as it was, the default address stays the default
        click(edit, R.id.tv_save);
        AppTestSupport.waitUntil(edit::isFinishing);
        assertEquals(1, list("addresses").getJSONObject(1).getIntValue("isDefault"));

        click(row(addresses, 0), R.id.tv_delete);
        AppTestSupport.waitUntil(() -> rows(addresses) == 1);
        // Deleting the first row leaves only the record with id 2.
        assertEquals("2", list("addresses").getJSONObject(0).getString("id"));

        // with no address left, the empty view takes the list's place
        click(row(addresses, 0), R.id.tv_delete);
        View refresh = addresses.findViewById(R.id.smartRefreshLayout);
        // After the last delete the refresh layout is hidden; the empty view is read as its next
        // sibling in the parent, so this depends on that layout order.
        AppTestSupport.waitUntil(() -> refresh.getVisibility() == View.GONE);
        ViewGroup screen = (ViewGroup) refresh.getParent();
        TextView empty = (TextView) screen.getChildAt(screen.indexOfChild(refresh) + 1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无收货地址", empty.getText().toString());
    }

    /** The form is checked in order: receiver, phone, region, detail. */
    @Test
    public void aNewAddressIsCheckedGetsItsRegionFromTheTreeAndReloadsTheList() {
        AddressActivity addresses = open(AddressActivity.class, null);
        AppTestSupport.waitUntil(() -> rows(addresses) == 2);
        click(root(addresses), R.id.tv_add);
        AddAddressActivity add = open(AddAddressActivity.class, started(addresses));
        View form = root(add);
        click(form, R.id.tv_save);
        assertEquals("请输入收货人", toast());
        type(form, R.id.et_name, "王五");
        // Seven digits are rejected as a phone number, while the eleven-digit number below passes.
        type(form, R.id.et_phoneNum, "1370013");
        click(form, R.id.tv_save);
        assertEquals("请输入正确的手机号码", toast());
        type(form, R.id.et_phoneNum, "13700137000");
        click(form, R.id.tv_save);
        assertEquals("请选择所在地区", toast());

        click(form, R.id.tv_address);
        // Each tap picks an item in the current dialog and opens the next level: index 2 gives the
        // province, then 1 the city, then 1 the district.
        for (int item : new int[]{2, 1, 1}) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        assertEquals("广东省 深圳市 南山区", text(form, R.id.tv_address));
        click(form, R.id.tv_save);
        assertEquals("请输入详情地址", toast());
        type(form, R.id.et_details, "深南大道1号");
        click(form, R.id.tv_save);

        // Saving finishes the form and reloads the list, which grows from 2 to 3 rows.
        AppTestSupport.waitUntil(() -> rows(addresses) == 3);
        assertTrue(add.isFinishing());
        JSONObject saved = list("addresses").getJSONObject(2);
        assertEquals("王五", saved.getString("name"));
        assertEquals("深圳市", saved.getString("city"));
        // The saved record carries the ids of the picked province and district along with the city
        // name.
        assertEquals(440000, saved.getIntValue("provinceId"));
        assertEquals(440305, saved.getIntValue("districtId"));
    }
}
