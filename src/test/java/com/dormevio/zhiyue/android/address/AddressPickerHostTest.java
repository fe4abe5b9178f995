package com.dormevio.zhiyue.android.address;

import static com.dormevio.zhiyue.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AddressPickerHostTest {
    static final String SEED = """
            {"me": "u1",
             "users": [{"userId": "u1", "name": "小明", "avatar": "img1", "roleTitle": ""}],
             "clips": [{"id": "c7", "name": "本地服务"}],
             "addresses": [
               {"address_id": "a1", "fullname": "张三", "shipping_telephone": "13800000001", "zone": "广东",
                "city": "深圳", "region": "南山", "address": "科技园1号", "isDefault": true},
               {"address_id": "a2", "fullname": "李四", "shipping_telephone": "13800000002", "zone": "",
                "city": "北京", "region": "", "address": "长安街2号", "isDefault": false}]}
            """;

    ApiServer server;
    AddressPickerHost host;
    ListView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(SEED);
        host = Robolectric.buildActivity(AddressPickerHost.class).setup().get();
        list = host.findViewById(R.id.lv_address);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAddressesFromTheServer() {
        View first = row(0);
        assertEquals("张三", text(first, R.id.tv_service_order_name));
        assertEquals("13800000001", text(first, R.id.tv_service_order_tel));
        assertEquals("我的地址:广东省深圳市南山区(县)科技园1号", text(first, R.id.tv_service_order_addr));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default_tag).getVisibility());
        View second = row(1);
        assertEquals("我的地址:北京市长安街2号", text(second, R.id.tv_service_order_addr));
        assertEquals(View.GONE, second.findViewById(R.id.tv_default_tag).getVisibility());
        assertEquals("小明", ((TextView) host.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
