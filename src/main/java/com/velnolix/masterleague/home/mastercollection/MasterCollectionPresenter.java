/*
 * Drives the master works screen. It fetches filtered pages of works and binds each work into a
 * list row with an image banner, like and collection buttons, sharing and a row of liker avatars.
 * It also shows dropdown filters for room, style and sort. Like and collection taps call the
 * repository; on success the presenter edits the row's bean in place and asks the adapter to
 * redraw that position. The bean lists are therefore the state shared between binding and
 * toggling. Filter picks and load failures go back to the view.
 */
package com.velnolix.masterleague.home.mastercollection;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.MasterCollectionBean;
import com.velnolix.masterleague.bean.ZanOrCollectionBean;
import com.velnolix.masterleague.customView.MLImageView;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.imagloder.BannerImageLoader;
import com.velnolix.masterleague.model.home.collection.MasterCollectionRepository;
import com.velnolix.masterleague.popup.FilterPopup;
import com.velnolix.masterleague.share.ShareHelper;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.view.main.home.mastercollection.MasterCollectionView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.List;

public class MasterCollectionPresenter extends BasePresenter<MasterCollectionView, MasterCollectionRepository> {

    /**
     * Cached avatar url that toggleLike puts at the front of the liker list. It is not read again
     * if the stored value changes after construction.
     */
    private String avatarUrl;

    public MasterCollectionPresenter() {
        // This is read once, when the presenter is built. It serves as the current user's avatar
        // when a like is added locally.
        avatarUrl = PreferenceUtils.getString("userfaceUrl");
    }

    /**
     * 加载大师作品列表
     *
     * @param pageNumber 页码
     * @param roomId     房间ID
     * @param sortId     排序类型
     * @param styleId    风格ID
     * @param collectionType 作品类型
     */
    public void loadMasterCollection(int pageNumber, int roomId, int sortId, int styleId, String collectionType) {
        // Filter ids below 1 are sent as empty strings. For example, roomId 0 gives "" and roomId
        // 3 gives "3". The page size is always 10, and collectionType is passed as given.
        model.getMasterCollection(
                String.valueOf(pageNumber),
                "10",
                roomId < 1 ? "" : String.valueOf(roomId),
                sortId < 1 ? "" : String.valueOf(sortId),
                styleId < 1 ? "" : String.valueOf(styleId),
                collectionType, new MasterCollectionRepository.MasterCollectionCallback() {
                    // Success passes the whole page bean to the view; failure passes only the
                    // message.
                    @Override
                    public void onSuccess(MasterCollectionBean bean) {
                        getView().showCollection(bean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        getView().showError(msg);
                    }
                });
    }

    /**
     * Installs a new adapter over dataList on each call. convert runs for every row shown, so each
     * view state below is set again on every bind rather than kept from a reused row.
     */
    public void bindList(RecyclerView recyclerView, List<MasterCollectionBean.MasterListBean> dataList) {
        recyclerView.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter<MasterCollectionBean.MasterListBean>(recyclerView.getContext(), R.layout.item_rv_master_collection, dataList) {
            @Override
            protected void convert(ViewHolder holder, final MasterCollectionBean.MasterListBean item, final int position) {
                final LinearLayout likeLayout = holder.getView(R.id.ll_item_tv_master_collection_zan);
                final LinearLayout likeImages = holder.getView(R.id.ll_item_tv_master_collection_zaner);
                final Banner banner = holder.getView(R.id.baner_item_tv_master_collection);
                final TextView houseRoaming = holder.getView(R.id.btn_item_tv_master_collection_house_roaming);
                final TextView name = holder.getView(R.id.tv_item_tv_master_collection_name);
                final TextView author = holder.getView(R.id.tv_item_tv_master_collection_author);
                final TextView content = holder.getView(R.id.tv_item_tv_master_collection_content);
                final TextView zanCount = holder.getView(R.id.tv_item_tv_master_collection_zan_num);
                final TextView tips = holder.getView(R.id.tv_item_tv_master_collection_tips);
                final ImageView likeIcon = holder.getView(R.id.iv_item_tv_master_collection_zan);
                final ImageView collectionIcon = holder.getView(R.id.iv_item_tv_master_collection_collection);
                ImageView share = holder.getView(R.id.iv_item_tv_master_collection_share);

                // Empty detail or tips hide their text views, so a row without tips takes no space
                // for them.
                content.setVisibility(TextUtils.isEmpty(item.getDetail()) ? View.GONE : View.VISIBLE);
                tips.setVisibility(TextUtils.isEmpty(item.getTips()) ? View.GONE : View.VISIBLE);

                // The avatar row is rebuilt from the item's lists on each bind, which is how a
                // toggled like appears after the adapter redraws the row.
                showLikeUsers(likeImages, item.getLikeImgUrl(), item.getLikeUserId());
                name.setText(item.getTitle());
                content.setText(item.getDetail());
                zanCount.setText(String.valueOf(item.getLikeNumber()));
                tips.setText(item.getTips());

                // The author line is written only for a non-empty name and cleared otherwise. For
                // example, the name "X" gives "@X作品".
                if (!TextUtils.isEmpty(item.getAuthor().getAuthorName())) {
                    author.setText("@" + item.getAuthor().getAuthorName() + "作品");
                } else {
                    author.setText("");
                }

                // Only 0 counts as not liked. Any other value gives the filled icon and the
                // highlighted count color.
                if (item.getIsLike() == 0) {// 根据isLike判断是否点赞过
                    likeIcon.setImageResource(R.drawable.master_like);
                    zanCount.setTextColor(android.support.v4.content.ContextCompat.getColor(recyclerView.getContext(), R.color.textColor3));
                } else {
                    likeIcon.setImageResource(R.drawable.master_like_c);
                    zanCount.setTextColor(android.support.v4.content.ContextCompat.getColor(recyclerView.getContext(), R.color.textColor5));
                }

                // Same rule for the collection icon: 0 gives the plain icon and any other value
                // gives the clicked one.
                if (item.getIsCollection() == 0) {// 根据isCollection判断是否收藏
                    collectionIcon.setImageResource(R.drawable.icon_collection);
                } else {
                    collectionIcon.setImageResource(R.drawable.icon_collection_click);
                }

                // The banner is reconfigured and restarted on every bind with this item's image
                // list.
                banner.setIndicatorGravity(BannerConfig.CENTER);
                banner.setImageLoader(new BannerImageLoader());
                banner.setImages(item.getImageList());
                banner.start();

                // The roaming button shows only when the work has a VR url. Its click logs an
                // analytics event and lets the view open the roaming page.
                houseRoaming.setVisibility(TextUtils.isEmpty(item.getVrUrl()) ? View.GONE : View.VISIBLE);
                houseRoaming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.umeng.analytics.MobclickAgent.onEvent(recyclerView.getContext(), "masterCollection_roaming");
                        getView().openRoaming(item);
                    }
                });
                // A click on the like area scales the heart icon rather than the area itself,
                // while the collection click scales the tapped icon. Each handler logs an
                // analytics event first, and the toggle request carries the position captured at
                // this bind.
                likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.umeng.analytics.MobclickAgent.onEvent(recyclerView.getContext(), "masterCollection_zan");
                        animateView(likeIcon);// 点赞(或取消点赞)
                        toggleLike(recyclerView, item, position);
                    }
                });
                collectionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.umeng.analytics.MobclickAgent.onEvent(recyclerView.getContext(), "masterCollection_collection");
                        animateView(v);// 收藏(或取消收藏)
                        toggleCollection(recyclerView, item, position);
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.umeng.analytics.MobclickAgent.onEvent(recyclerView.getContext(), "masterCollection_share");
                        // The first image in the work's image list is used as the share picture; a work
                        // without images is shared without one.
                        ShareHelper.shareWeb(recyclerView.getContext(), item.getShareUrl(), item.getTitle(), item.getDetail(), item.getImageList().isEmpty() ? null : item.getImageList().get(0));
                    }
                });
            }
        });
    }

    /**
     * 显示点赞过的用户头像，至多3个
     *
     * @param likeImages 点赞用户头像图
     * @param imgUrl     点赞用户头像urls
     * @param userIds    点赞用户ID
     */
    public void showLikeUsers(LinearLayout likeImages, List<String> imgUrl, List<String> userIds) {
        // Old avatars are cleared first because rows are reused, so each call builds the avatar
        // row from scratch.
        likeImages.removeAllViews();
        int count = imgUrl.size();
        // Shows at most three avatars; for example, 5 urls give 3 avatars. userIds is read at the
        // same indexes, so it needs at least that many entries.
        if (count > 3) {
            count = 3;
        }
        for (int i = 0; i < count; i++) {
            // Each avatar is a 30 dp square with an 8 dp gap on its right, cropped to fill. The
            // default picture shows while loading and on error.
            MLImageView iv = new MLImageView(likeImages.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(30.0F), DensityUtils.dpToPx(30.0F));
            params.rightMargin = DensityUtils.dpToPx(8.0F);
            iv.setLayoutParams(params);
            iv.setShapeType(1);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(likeImages.getContext())
                    .load(imgUrl.get(i))
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(iv);
            likeImages.addView(iv);
            // The id is copied into a final local so each avatar's click opens the user at its own
            // index.
            final String userId = userIds.get(i);
            iv.setOnClickListener(new View.OnClickListener() {
                // 点击点赞用户头像
                @Override
                public void onClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(likeImages.getContext(), "masterCollection_zaner_header");
                    getView().openUserInfo(userId);
                }
            });
        }
    }

    /**
     * 处理点赞、取消点赞
     */
    public void toggleLike(final RecyclerView recyclerView, final MasterCollectionBean.MasterListBean item, final int position) {
        // Sends "1" for a like toggle. The response type decides the new state, so the same tap
        // likes or unlikes according to the server's answer.
        model.zanOrCollect(String.valueOf(item.getId()), "1", new MasterCollectionRepository.ZanCallback() {
            @Override
            public void onSuccess(ZanOrCollectionBean bean) {
                // Type 1 raises the count by one and puts the current user's avatar and id at
                // index 0, so they come first among the up to three avatars shown. For example, 12
                // likes become 13.
                if (bean.getType() == 1) {// 点赞
                    item.setIsLike(1);
                    item.setLikeNumber(item.getLikeNumber() + 1);
                    item.getLikeImgUrl().add(0, avatarUrl);
                    item.getLikeUserId().add(0, PreferenceUtils.getString("userId"));
                } else if (bean.getType() == 2) {// 取消点赞
                    // Type 2 lowers the count by one, for example 13 to 12. Any other type changes
                    // nothing, but the row is still redrawn.
                    item.setIsLike(0);
                    item.setLikeNumber(item.getLikeNumber() - 1);
                    // The user's avatar is the one at the index of their id, so the two lists stay in step.
                    item.getLikeImgUrl().remove(item.getLikeUserId().indexOf(PreferenceUtils.getString("userId")));
                    // The avatar must be removed before the id, because its index is looked up in
                    // the id list. This remove takes the id as an object, not as an index.
                    item.getLikeUserId().remove(PreferenceUtils.getString("userId"));
                }
                // Redraws only this position, with the response as payload. That runs convert
                // again for the row, rebuilding its avatars and icons from the edited bean.
                recyclerView.getAdapter().notifyItemChanged(position, bean);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * 处理收藏、取消收藏
     */
    public void toggleCollection(final RecyclerView recyclerView, final MasterCollectionBean.MasterListBean item, final int position) {
        // Sends "2" for a collection toggle. Type 3 marks the work collected and type 4 clears it,
        // each with a toast; other types only redraw the row. Unlike the like toggle, no count or
        // list changes here.
        model.zanOrCollect(String.valueOf(item.getId()), "2", new MasterCollectionRepository.ZanCallback() {
            @Override
            public void onSuccess(ZanOrCollectionBean bean) {
                if (bean.getType() == 3) {// 收藏
                    item.setIsCollection(1);
                    ToastUtil.showMessage("已收藏");
                } else if (bean.getType() == 4) {// 取消收藏
                    item.setIsCollection(0);
                    ToastUtil.showMessage("已取消收藏");
                }
                recyclerView.getAdapter().notifyItemChanged(position, bean);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * 点击点赞、收藏图标的动画
     *
     * @param view 点赞、收藏图标View
     */
    public void animateView(final View view) {
        // Scale goes from 1 to 1.3 and back to 1 over one second, so the icon is 30% larger about
        // halfway and ends at its normal size. Each click starts a new animator.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 1.3f, 1f);
        anim.setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        anim.start();
    }

    /**
     * 房间
     */
    public void showRoomMenu(Context context
            , final List<MasterCollectionBean.RoomDataBean> rooms
            , int selectedId
            , View arrowView
            , View anchorView) {
        // The popup is given the selected id and the arrow view, then shows below the anchor.
        // Picking the first entry renames it to the room label before passing it to the view,
        // which changes the element inside rooms itself.
        FilterPopup<MasterCollectionBean.RoomDataBean> popup = new FilterPopup<>(context);
        popup.setData(rooms, selectedId, arrowView)
                .setOnItemSelectedListener(new FilterPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        MasterCollectionBean.RoomDataBean room = rooms.get(position);
                        if (position == 0)
                            room.setRoomName("空间");
                        getView().setRoom(room);
                    }
                }).showAsDropDown(anchorView);
    }

    /**
     * 风格
     */
    public void showStyleMenu(Context context
            , final List<MasterCollectionBean.StyleDataBean> styles
            , int selectedId
            , View arrowView
            , View anchorView) {
        // Works like the room menu, with the first entry renamed to the style label.
        FilterPopup<MasterCollectionBean.StyleDataBean> popup = new FilterPopup<>(context);
        popup.setData(styles, selectedId, arrowView)
                .setOnItemSelectedListener(new FilterPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        MasterCollectionBean.StyleDataBean style = styles.get(position);
                        if (position == 0)
                            style.setStyleName("风格");
                        getView().setStyle(style);
                    }
                }).showAsDropDown(anchorView);
    }

    /**
     * 排序
     */
    public void showSortMenu(Context context
            , final List<MasterCollectionBean.SortDataBean> sorts
            , int selectedId
            , View arrowView
            , View anchorView) {
        // Unlike the room and style menus, the sort menu passes the picked entry unchanged.
        FilterPopup<MasterCollectionBean.SortDataBean> popup = new FilterPopup<>(context);
        popup.setData(sorts, selectedId, arrowView)
                .setOnItemSelectedListener(new FilterPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        MasterCollectionBean.SortDataBean sort = sorts.get(position);
                        getView().setSort(sort);
                    }
                }).showAsDropDown(anchorView);
    }
}
