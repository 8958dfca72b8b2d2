/*
 * Drives the "my" tab of the main screen under Robolectric against the stub server: the profile
 * loaded for the demo user, the saved profile shown when loading fails, the title fade, updates
 * from broadcasts and the screens its entries open. openMyTab builds a fresh main activity and
 * selects the tab, and the tests then wait for the profile name before they check anything.
 * Broadcasts go through UpdateReceiver.sendUpdate, and TestSupport.settle lets them reach the
 * fragment before the assertions.
 */
package com.velnolix.masterleague.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.my.MessageActivity;
import com.velnolix.masterleague.activity.my.MyDiamondActivity;
import com.velnolix.masterleague.activity.my.MyLevelActivity;
import com.velnolix.masterleague.activity.my.PersonalInfoActivity;
import com.velnolix.masterleague.activity.my.SettingActivity;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        // Stored before any activity is built, so the activity reads it as it is created.
        PreferenceUtils.putBoolean("new_user", false);
    }

    /** Starts the app signed in and selects the my tab. */
    private void openMyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(2).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Runs the main looper so the tap's posted handling finishes before the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int iconOf(View view) {
        // Reads back the resource id the image's drawable was made from, so icons can be compared
        // by resource.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private void waitForName(String name) throws Exception {
        // The view can be missing while the fragment is still being added, so a null check comes
        // before reading the name.
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_my_username) != null && text(R.id.tv_my_username).equals(name));
    }

    /**
     * Removes the intent it returns, so each call sees the next screen that was started.
     */
    private String next() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private View course(int i) {
        // getChildAt only returns laid-out cells, which is why the screen size is fixed where
        // every cell is needed.
        return ((RecyclerView) main.findViewById(R.id.rv_my_classes)).getChildAt(i);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsProfileFromServer() throws Exception {
        openMyTab();
        waitForName("李明");
        assertEquals("金牛座", text(R.id.tv_my_constellation));
        assertEquals("上海市", text(R.id.tv_my_area));
        assertEquals("上海徐汇旗舰店", text(R.id.tv_my_stores));
        // The server's profile has 440 diamonds, level 3 and two unread messages.
        assertEquals("440", text(R.id.tv_my_mydiamond_num));
        assertEquals("3", text(R.id.tv_my_lv_num));
        assertEquals("2", text(R.id.tv_my_msg_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_my_msg_num).getVisibility());
        assertEquals(R.drawable.sex_m, iconOf(main.findViewById(R.id.iv_my_gender)));
        assertEquals(R.drawable.icon_primary, iconOf(main.findViewById(R.id.iv_my_level)));
        // All 11 course cells are laid out, not only the rows that fit on the screen.
        assertEquals(11, ((RecyclerView) main.findViewById(R.id.rv_my_classes)).getChildCount());
        assertEquals("家具搭配", ((TextView) course(10).findViewById(R.id.tv_my_item_classes)).getText().toString());
        // The third course shows its open icon and the fourth its disabled one, since the demo
        // user has three courses open.
        assertEquals(R.drawable.customized, iconOf(course(2).findViewById(R.id.iv_my_item_classes)));
        assertEquals(R.drawable.product_dis, iconOf(course(3).findViewById(R.id.iv_my_item_classes)));
    }

    @Test
    public void failedLoadIsToldAndSavedProfileShown() throws Exception {
        openMyTab();
        waitForName("李明");
        // The second start uses a user id the server rejects; the toast is shown, and the profile
        // saved by the first run stays on screen.
        main.finish();
        PreferenceUtils.putString("userId", "u0");
        openMyTab();
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("李明", text(R.id.tv_my_username));
        assertEquals("440", text(R.id.tv_my_mydiamond_num));
    }

    @Test
    public void titleFadesInWithScroll() throws Exception {
        openMyTab();
        waitForName("李明");
        View title = main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView().findViewById(R.id.tv_title);
        assertEquals(0f, title.getAlpha(), 0f);
        MyScrollView sv = main.findViewById(R.id.sv_my);
        // 24 dp of scrolling gives alpha 0.5; scrolling 1000 px is past the fade, so alpha is
        // exactly 1.
        sv.scrollTo(0, (int) (24 * main.getResources().getDisplayMetrics().density));
        assertEquals(0.5f, title.getAlpha(), 0.05f);
        sv.scrollTo(0, 1000);
        assertEquals(1f, title.getAlpha(), 0f);
    }

    @Test
    public void broadcastsUpdateProfile() throws Exception {
        openMyTab();
        waitForName("李明");
        // Unread and diamonds add to the current values (2 + 1 = 3, 440 + 10 = 450); the level
        // replaces the old one and changes the level icon; after action_course with 3, the cell at
        // index 3 shows its open icon.
        UpdateReceiver.sendUpdate("action_unread_message", "1");
        UpdateReceiver.sendUpdate("action_get_diamonds", "10");
        UpdateReceiver.sendUpdate("action_level", "4");
        UpdateReceiver.sendUpdate("action_grade", "中级设计师");
        UpdateReceiver.sendUpdate("action_course", "3");
        TestSupport.settle();
        assertEquals("3", text(R.id.tv_my_msg_num));
        assertEquals("450", text(R.id.tv_my_mydiamond_num));
        assertEquals("4", text(R.id.tv_my_lv_num));
        assertEquals(R.drawable.icon_medium, iconOf(main.findViewById(R.id.iv_my_level)));
        assertEquals(R.drawable.product, iconOf(course(3).findViewById(R.id.iv_my_item_classes)));

        // action_my_diamonds replaces the balance rather than adding to it.
        UpdateReceiver.sendUpdate("action_my_diamonds", "300");
        TestSupport.settle();
        assertEquals("300", text(R.id.tv_my_mydiamond_num));
        // Starts from the profile the fragment saved on disk, then sends it back as the payload of
        // action_personalinfo.
        PersonalInfoBean edited = (PersonalInfoBean) StorageUtils.readObject(StorageUtils.getBaseDir() + "/personalinfoBean");
        edited.setRealName("王芳"); // an edit that left age, constellation, city and store empty
        edited.setAge("");
        edited.setConstellation("");
        edited.setCity("");
        edited.setStore("");
        UpdateReceiver.sendUpdate("action_personalinfo", edited);
        TestSupport.settle();
        assertEquals("王芳", text(R.id.tv_my_username));
        // With age, constellation, city and store all empty, the age line shows the fill-in prompt
        // text.
        assertEquals("暂无个人信息，快去完善吧", text(R.id.tv_my_age));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        openMyTab();
        waitForName("李明");
        click(R.id.iv_my_setting);
        // peek leaves the intent queued, so next() can still check the same one afterwards.
        Intent settings = shadowOf(main).peekNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next());
        assertEquals("李明", ((PersonalInfoBean) settings.getSerializableExtra("personalinfoBean")).getRealName());
        click(R.id.fl_my_msg);
        assertEquals(MessageActivity.class.getName(), next());
        // Opening messages hides the unread badge.
        assertEquals(View.GONE, main.findViewById(R.id.tv_my_msg_num).getVisibility());
        // All three views open the personal info screen with the loaded profile attached.
        for (int id : new int[]{R.id.iv_my_userface, R.id.ll_my_username, R.id.rl_my_edit}) {
            click(id);
            assertEquals("李明", ((PersonalInfoBean) shadowOf(main).peekNextStartedActivity().getSerializableExtra("personalinfoBean")).getRealName());
            assertEquals(PersonalInfoActivity.class.getName(), next());
        }
        click(R.id.rl_my_mydiamond);
        assertEquals(MyDiamondActivity.class.getName(), next());
        click(R.id.rl_my_lv);
        assertEquals(MyLevelActivity.class.getName(), next());
    }
}
