/*
 * Robolectric tests cover the master collection works list and MyCollectionActivity, which extends
 * that screen and so opens through the same helper. They check row contents, paging, replies
 * without a list, a failed first page, filter pop-ups, likes, collecting, sharing, the roaming
 * page and the title fade. open fills the shared activity and rv fields, which row, pick and the
 * tests read; calling it again switches them to another screen. row lays the list out tall enough
 * that every row is bound, and image reads which drawable resource an icon was built from. share
 * shows the share board and taps one platform.
 */
package com.velnolix.masterleague.activity.homepage.mastercollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.UserInfoActivity;
import com.velnolix.masterleague.bean.MasterCollectionBean;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MasterCollectionActivityTest {
    private MasterCollectionActivity activity;
    private SwipeMenuRecyclerView rv;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.signInDemo();
    }

    private void open(Class<? extends MasterCollectionActivity> screen, Intent intent) throws Exception {
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        rv = activity.findViewById(R.id.rv_master_collection);
        // A set adapter is the sign that the first reply has been shown.
        TestSupport.waitFor(() -> rv.getAdapter() != null);
    }

    /** Lays the list out tall enough for every row and returns row i. */
    private View row(int i) {
        // An exact 20000 px height keeps every row laid out; findViewByPosition returns null for
        // rows that are not.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int image(View root, int id) {
        // The shadow drawable keeps the resource id it was created from, so icon states compare as
        // R.drawable ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String startedUserId(Activity from) {
        // Reading the next started intent removes it, so each call checks one new launch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("userId");
    }

    private static void share(int platform) {
        // Idling first lets the share board dialog appear; platform is the index of the item
        // tapped in its list.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(platform);
    }

    /** Starts the app on its home tab (the my tab never opened) and taps 大师藏品. */
    private void openFromHome() throws Exception {
        PreferenceUtils.putBoolean("new_user", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        click(main.findViewById(R.id.iv_homepage_mastercollection));
        open(MasterCollectionActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeOpensWorksWithTextsLikersAndRoaming() throws Exception {
        openFromHome();
        // The first page holds ten works.
        assertEquals(10, rv.getAdapter().getItemCount());
        View first = row(0);
        assertEquals("简约客厅·一体化电视墙", text(first, R.id.tv_item_tv_master_collection_name));
        assertEquals("@吴昊作品", text(first, R.id.tv_item_tv_master_collection_author));
        assertEquals("适合30-40㎡客厅", text(first, R.id.tv_item_tv_master_collection_tips));
        // The first work has three likes, so three liker avatars are shown; its icons say it is
        // not liked but is collected.
        assertEquals("3", text(first, R.id.tv_item_tv_master_collection_zan_num));
        assertEquals(R.drawable.master_like, image(first, R.id.iv_item_tv_master_collection_zan));
        assertEquals(R.drawable.icon_collection_click, image(first, R.id.iv_item_tv_master_collection_collection));
        assertEquals(3, ((ViewGroup) first.findViewById(R.id.ll_item_tv_master_collection_zaner)).getChildCount());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_item_tv_master_collection_house_roaming).getVisibility());
        View second = row(1);
        // The second work shows neither a tips line nor a roaming button.
        assertEquals(View.GONE, second.findViewById(R.id.tv_item_tv_master_collection_tips).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.btn_item_tv_master_collection_house_roaming).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.master_collection_no_date).getVisibility());

        // Tapping a liker avatar opens that liker's profile.
        click(((ViewGroup) first.findViewById(R.id.ll_item_tv_master_collection_zaner)).getChildAt(0));
        assertEquals("u1005", startedUserId(activity));
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageThenRefreshStartsOver() throws Exception {
        open(MasterCollectionActivity.class, null);
        row(0);
        SmartRefreshLayout refresh = activity.findViewById(R.id.rfl_master_collection);
        server.down = true; // a failed load-more asks for the same page the next time
        assertTrue(refresh.autoLoadmore());
        // The failed try must end before the server comes back, so the retry is a fresh load.
        TestSupport.waitFor(() -> !refresh.isLoading());
        server.down = false;
        assertTrue(refresh.autoLoadmore());
        // 11 = 10 + 1: the retry fetched page 2, whose single work shows as row 10.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 11 && !refresh.isLoading());
        assertEquals("北欧客厅·矮柜组合", text(row(10), R.id.tv_item_tv_master_collection_name));
        assertTrue(refresh.autoLoadmore());
        // An empty page adds the footer, and load-more then refuses to start.
        TestSupport.waitFor(() -> rv.getFooterItemCount() == 1);
        assertFalse(refresh.autoLoadmore());
        assertTrue(refresh.autoRefresh());
        // A refresh restores the ten works of the first page and drops the footer.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
        assertEquals(0, rv.getFooterItemCount());
    }

    @Test
    public void replyWithoutAWorkListShowsNoDataAndPagingGoesOn() throws Exception {
        open(MasterCollectionActivity.class, null);
        // Gson gives a bean with no work list for {}; it is shown as an empty list with the
        // no-data view.
        activity.showCollection(new Gson().fromJson("{}", MasterCollectionBean.class));
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.master_collection_no_date).getVisibility());
        activity.loadMore();
        // Paging still moves on after such a reply: the next page's single work is the only row.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        activity.showCollection(new Gson().fromJson("{}", MasterCollectionBean.class));
        // A reply without a list after the first page counts as the end and adds the footer.
        assertEquals(1, rv.getFooterItemCount());
    }

    @Test
    public void pullUpAfterAFailedFirstPageWaitsForARefresh() throws Exception {
        server.down = true;
        activity = Robolectric.buildActivity(MasterCollectionActivity.class).setup().get();
        TestSupport.waitFor(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()));
        server.down = false;
        SmartRefreshLayout refresh = activity.findViewById(R.id.rfl_master_collection);
        // The toast showed that the first page failed; until a refresh succeeds, load-more refuses
        // to start.
        assertFalse(refresh.autoLoadmore());
        assertTrue(refresh.autoRefresh());
        rv = activity.findViewById(R.id.rv_master_collection);
        // The refresh reloads the full first page of ten.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
    }

    private static PopupWindow popup() {
        // Pop-ups are tracked by the application's shadow, so the latest one is the filter just
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens a filter's drop-down and returns its list, laid out. */
    private RecyclerView filter(int id) {
        click(activity.findViewById(id));
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_popup_filter);
        // The pop-up's list is measured and laid out by hand, since nothing lays it out in
        // Robolectric.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private void pick(int filter, int position) throws Exception {
        // Clearing the adapter first lets the wait below detect the adapter set by the new reply
        // rather than the old one.
        rv.setAdapter(null);
        click(filter(filter).getChildAt(position));
        assertFalse(popup().isShowing());
        TestSupport.waitFor(() -> rv.getAdapter() != null);
    }

    @Test
    public void filtersReloadTheWorksAndTheOutsideClosesThem() throws Exception {
        open(MasterCollectionActivity.class, null);
        RecyclerView rooms = filter(R.id.ll_master_collection_room);
        // While the room pop-up is open its arrow is flipped by 180 degrees, and the selected
        // first entry is drawn in color_while.
        assertEquals(180f, activity.findViewById(R.id.iv_master_collection_room).getRotationX(), 0);
        assertEquals("客厅", text(rooms.getChildAt(1), R.id.tv_item_rv_popup_filter));
        assertEquals(activity.getResources().getColor(R.color.color_while),
                ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_item_rv_popup_filter)).getCurrentTextColor());
        // A tap on the outside view closes the pop-up and turns the arrow back.
        click(popup().getContentView().findViewById(R.id.view_outside));
        assertFalse(popup().isShowing());
        assertEquals(0f, activity.findViewById(R.id.iv_master_collection_room).getRotationX(), 0);

        pick(R.id.ll_master_collection_room, 1);
        assertEquals("客厅", text(activity.getWindow().getDecorView(), R.id.tv_master_collection_room));
        // Room 1, 客厅, leaves three works.
        assertEquals(3, rv.getAdapter().getItemCount());
        pick(R.id.ll_master_collection_sort, 2);
        assertEquals("最多点赞", text(activity.getWindow().getDecorView(), R.id.tv_master_collection_sort));
        // Sorting by 最多点赞 puts the three-like work first.
        assertEquals("简约客厅·一体化电视墙", text(row(0), R.id.tv_item_tv_master_collection_name));
        pick(R.id.ll_master_collection_style, 2);
        // The style filter stacks on the room filter and leaves no work, so the no-data view
        // shows.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.master_collection_no_date).getVisibility());
        pick(R.id.ll_master_collection_room, 0);
        assertEquals("空间", text(activity.getWindow().getDecorView(), R.id.tv_master_collection_room));
        assertEquals(View.GONE, activity.findViewById(R.id.master_collection_no_date).getVisibility());
        // Resetting only the room brings back two works, fewer than the ten unfiltered, so the
        // other picks still apply.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void likeAddsMeFirstAndUnlikeTakesMeOut() throws Exception {
        // A fresh sign-in without the my tab: no avatar of the user's is known yet.
        openFromHome();
        click(row(2).findViewById(R.id.ll_item_tv_master_collection_zan));
        // Liking a work with no likes sets its count to 1 and adds a single liker avatar.
        TestSupport.waitFor(() -> text(row(2), R.id.tv_item_tv_master_collection_zan_num).equals("1"));
        ViewGroup before = row(2).findViewById(R.id.ll_item_tv_master_collection_zaner);
        assertEquals(1, before.getChildCount());
        click(before.getChildAt(0));
        assertEquals("u1004", startedUserId(activity));

        click(row(0).findViewById(R.id.ll_item_tv_master_collection_zan));
        // Liking the first work raises 3 to 4, switches the icon to master_like_c and puts a new
        // avatar in front of the three.
        TestSupport.waitFor(() -> text(row(0), R.id.tv_item_tv_master_collection_zan_num).equals("4"));
        assertEquals(R.drawable.master_like_c, image(row(0), R.id.iv_item_tv_master_collection_zan));
        ViewGroup likers = row(0).findViewById(R.id.ll_item_tv_master_collection_zaner);
        click(likers.getChildAt(0));
        assertEquals("u1001", startedUserId(activity));

        click(row(0).findViewById(R.id.ll_item_tv_master_collection_zan));
        // Unliking lowers the count to 3, restores master_like and puts u1005 back at the front.
        TestSupport.waitFor(() -> text(row(0), R.id.tv_item_tv_master_collection_zan_num).equals("3"));
        assertEquals(R.drawable.master_like, image(row(0), R.id.iv_item_tv_master_collection_zan));
        likers = row(0).findViewById(R.id.ll_item_tv_master_collection_zaner);
        click(likers.getChildAt(0));
        assertEquals("u1005", startedUserId(activity));
    }

    @Test
    public void myCollectionListsCollectedWorksAndEmptiesWhenUncollected() throws Exception {
        open(MasterCollectionActivity.class, null);
        click(row(2).findViewById(R.id.iv_item_tv_master_collection_collection));
        // Collecting is confirmed by the 已收藏 toast.
        TestSupport.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collection_click, image(row(2), R.id.iv_item_tv_master_collection_collection));

        click(activity.findViewById(R.id.tv_master_collection_my_collection));
        // The my-collection button starts MyCollectionActivity, and open reassigns activity and rv
        // to it.
        open(MyCollectionActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("我的喜欢", text(activity.getWindow().getDecorView(), R.id.tv_title_top));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_master_collection_filter).getVisibility());
        // The collection screen hides the filters and lists two works.
        assertEquals(2, rv.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            click(row(i).findViewById(R.id.iv_item_tv_master_collection_collection));
            TestSupport.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast stops the next wait from matching the previous uncollect's toast.
            ShadowToast.reset();
        }
        // An uncollected work stays in the list with the plain icon until a refresh removes it.
        assertEquals(R.drawable.icon_collection, image(row(0), R.id.iv_item_tv_master_collection_collection));
        ((SmartRefreshLayout) activity.findViewById(R.id.rfl_master_collection)).autoRefresh();
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.master_collection_no_date).getVisibility());
        // Once the list is empty, the no-data view uses the wording 还没有喜欢的作品 and shows its second
        // text.
        assertEquals("还没有喜欢的作品", text(activity.getWindow().getDecorView(), R.id.tv_master_collection_no_date_text1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_master_collection_no_date_text2).getVisibility());
    }

    @Test
    public void workIsSharedFromTheListAndFromRoamingAndResultsReachTheShareApi() throws Exception {
        open(MasterCollectionActivity.class, null);
        click(row(0).findViewById(R.id.iv_item_tv_master_collection_share));
        // Platform 0 shares the work's share URL with its title and description.
        share(0);
        String server = System.getProperty("masterleague.server");
        assertEquals(server + "/h5/work/1", ShareAction.lastMedia.toUrl());
        assertEquals("简约客厅·一体化电视墙", ShareAction.lastMedia.getTitle());
        assertEquals("电视柜与书架一体设计，隐藏式收纳让客厅更清爽。", ShareAction.lastMedia.getDescription());

        click(row(0).findViewById(R.id.btn_item_tv_master_collection_house_roaming));
        // Roaming is started for a result, so the same intent can be handed back below.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        RoamingActivity roaming = Robolectric.buildActivity(RoamingActivity.class, intent).setup().get();
        View x5 = ((ViewGroup) roaming.findViewById(R.id.fl_web_main)).getChildAt(0);
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getView();
        assertEquals(server + "/h5/vr/1", shadowOf(page).getLastLoadedUrl());
        // The X5 view stays hidden until the page finishes; onPageFinished is called by hand and
        // also hides the loading view.
        assertEquals(View.GONE, x5.getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, server + "/h5/vr/1");
        assertEquals(View.VISIBLE, x5.getVisibility());
        assertEquals(View.GONE, roaming.findViewById(R.id.loading).getVisibility());
        click(roaming.findViewById(R.id.iv_roaming_share));
        // Sharing from roaming sends the VR URL rather than the work's share URL.
        share(2);
        assertEquals(server + "/h5/vr/1", ShareAction.lastMedia.toUrl());
        Intent back = new Intent();
        // A result delivered to the list screen reaches the share API as the same Intent instance.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, back);
        assertSame(back, UMShareAPI.lastResult);
    }

    @Test
    public void workWithoutPicturesIsSharedFromTheListAndFromRoaming() throws Exception {
        open(MasterCollectionActivity.class, null);
        // A work with empty image and liker lists can still be shared from the list and from
        // roaming.
        activity.showCollection(new Gson().fromJson("{'masterList':[{'title':'无图','shareUrl':'http://h/w','vrUrl':'http://h/vr',"
                + "'imageList':[],'likeImgUrl':[],'likeUserId':[],'author':{'authorName':'吴昊'}}]}", MasterCollectionBean.class));
        click(row(0).findViewById(R.id.iv_item_tv_master_collection_share));
        share(0);
        assertEquals("http://h/w", ShareAction.lastMedia.toUrl());
        click(row(0).findViewById(R.id.btn_item_tv_master_collection_house_roaming));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        click(Robolectric.buildActivity(RoamingActivity.class, intent).setup().get().findViewById(R.id.iv_roaming_share));
        share(0);
        assertEquals("http://h/vr", ShareAction.lastMedia.toUrl());
        // Opened without a work, the roaming screen has nothing to share.
        android.app.Dialog board = ShadowDialog.getLatestDialog();
        click(Robolectric.buildActivity(RoamingActivity.class).setup().get().findViewById(R.id.iv_roaming_share));
        assertSame(board, ShadowDialog.getLatestDialog());
    }

    @Test
    public void titleFadesInAsTheBarCollapses() throws Exception {
        open(MasterCollectionActivity.class, null);
        View title = activity.findViewById(R.id.tv_title);
        assertEquals(0f, title.getAlpha(), 0.01f);
        ((android.support.design.widget.AppBarLayout) activity.findViewById(R.id.abl_ranking)).setExpanded(false, false);
        // Collapsing without animation and idling 100 ms lets the offset change bring the title to
        // full opacity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(title.getAlpha() >= 1f);
    }
}
