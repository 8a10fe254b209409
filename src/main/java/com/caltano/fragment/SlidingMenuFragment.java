/*
 * Builds the side menu: a sticky-header list of categories from CategoryAdapter with a blank
 * footer, and a profile header with a name and an avatar. Tapping a row maps its position to an
 * activity to start, and posting requires location. The host activity must implement
 * ContentCallbacks, which onAttach checks. The fragment registers on EventBus in onActivityCreated
 * and unregisters in onDestroy. Account, nickname, avatar and marker events rewrite the name, the
 * avatar's selected state and the avatar image, the image through setProfileAvatar.
 */
package com.caltano.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.FeedbackActivity;
import com.caltano.activity.guide.GuidePagerActivity;
import com.caltano.activity.list.PictureListActivity;
import com.caltano.activity.list.SeriesListActivity;
import com.caltano.activity.list.TopicListActivity;
import com.caltano.activity.picture.PictureManagerActivity;
import com.caltano.activity.post.PostPicturesActivity;
import com.caltano.adapter.CategoryAdapter;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.LocationUtils;
import com.caltano.fragment.account.AvatarChangedEvent;
import com.caltano.fragment.account.NicknameChangedEvent;
import com.caltano.fragment.account.ReservedMarkerE;
import com.caltano.fragment.account.AccountChangedEvent;
import com.caltano.fragment.account.ReservedMarkerG;
import com.caltano.fragment.account.ReservedMarkerH;
import com.caltano.fragment.detail.ContentCallbacks;

import java.io.File;

import org.apache.commons.lang.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import de.greenrobot.event.EventBus;

public class SlidingMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private CategoryAdapter mAdapter;
    private StickyListHeadersListView mListView;
    private ImageView mProfileAvatar;
    private TextView mProfileName;
    /**
     * Pixel height of the blank footer, shared by all instances and read from resources once. A
     * value of 0 means it has not been read yet, so a dimension that resolves to 0 is read again
     * on each view creation.
     */
    private static int FOOTER_HEIGHT = 0;

    /**
     * Set from the host activity in onAttach.
     */
    private ContentCallbacks mDraggableViewDelegate;

    /**
     * Cancels any pending load and shows the placeholder, then loads the avatar in up to two
     * steps: a local file named after the access key, then, if a remote avatar id is set, the URL
     * built from it. When both apply, the remote request is issued last and replaces the local one
     * for this view in ImageLoader.
     */
    private void setProfileAvatar() {
        AppSettings mAppPreferences = AppSettings.getInstance(App.getContext());
        String mAvatarUserPhoto = mAppPreferences.getAvatar();
        String key = mAppPreferences.getAccessKey();

        ImageLoader.getInstance().cancelDisplayTask(mProfileAvatar);
        mProfileAvatar.setImageResource(R.drawable.sidebar_ic_no_profile_pic);

        // For an access key of abc, the local file is the avatar directory string followed by
        // abc.jpg. The two parts are joined as they are, with no separator added.
        String localAvatar = AppResources.getAvatarDir() + key + ".jpg";
        File imageFile = new File(localAvatar);
        if (imageFile.exists()) {
            ImageLoader.getInstance().displayImage(Uri.fromFile(imageFile).toString(), mProfileAvatar, App.getAvatarOptions());
        }

        if (StringUtils.isNotBlank(mAvatarUserPhoto)) {
            ImageLoader.getInstance().displayImage(
                    PictureUrls.buildPicUrl(mAvatarUserPhoto, mAppPreferences.getAvatarPictureType()),
                    mProfileAvatar, App.getAvatarOptions());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement ContentCallbacks fails here at attach time with an
            // IllegalArgumentException naming the activity.
            mDraggableViewDelegate = (ContentCallbacks) activity;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(activity.toString() + " must implement "
                    + ContentCallbacks.class.getSimpleName());
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the root of sliding_menu are not
        // applied. The lint warning for this is suppressed above.
        View rootView = inflater.inflate(R.layout.sliding_menu, null);
        mListView = (StickyListHeadersListView) rootView.findViewById(R.id.list);

        if (FOOTER_HEIGHT == 0) {
            FOOTER_HEIGHT = getResources().getDimensionPixelSize(R.dimen.sliding_menu_footer_height);
        }

        // The footer is a plain view, MATCH_PARENT wide and FOOTER_HEIGHT pixels high, that only
        // adds space below the last row. It is added before setAdapter, which ListView requires
        // for footers on older platform versions.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                FOOTER_HEIGHT);
        View footer = new View(getActivity());
        footer.setLayoutParams(params);

        mListView.addFooterView(footer);

        mAdapter = new CategoryAdapter(getActivity());
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        mProfileName = (TextView) rootView.findViewById(R.id.profile_name);
        mProfileName.setOnClickListener(new SlidingMenuProfileClickListener(this));

        mProfileAvatar = (ImageView) rootView.findViewById(R.id.profile_avatar);

        // Anonymous users get the login label and an unselected avatar; the same branch is
        // repeated in the AccountChangedEvent and ReservedMarkerG handlers, so change them together.
        if (AppSettings.isCurrentAnonymous()) {
            mProfileAvatar.setSelected(false);
            mProfileName.setText(R.string.LB_LOGIN);
        } else {
            mProfileAvatar.setSelected(true);
            mProfileName.setText(AppSettings.currentDisplayName());
        }
        // Runs after the name branch, which only sets the selected state, so the image is loaded
        // whatever the login state.
        setProfileAvatar();
        mProfileAvatar.setOnClickListener(new SlidingMenuProfileEntryClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Icons held by the adapter are released here, before the subscriber leaves EventBus.
        mAdapter.recycleIcons();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any avatar load still in flight, so it does not deliver into the view of a
        // detached fragment.
        ImageLoader.getInstance().cancelDisplayTask(mProfileAvatar);
    }

    /**
     * Reloads only the image; the name and the selected state stay as they were.
     */
    public void onEventMainThread(AvatarChangedEvent event) {
        setProfileAvatar();
    }

    /**
     * Updates only the name text and leaves the avatar alone.
     */
    public void onEventMainThread(NicknameChangedEvent event) {
        mProfileName.setText(AppSettings.currentDisplayName());
    }

    /**
     * Unlike the AccountChangedEvent and G handlers, this one and the H handler do not check
     * AppSettings.isCurrentAnonymous and always mark the avatar selected.
     */
    public void onEventMainThread(ReservedMarkerE event) {
        mProfileAvatar.setSelected(true);
        mProfileName.setText(AppSettings.currentDisplayName());
    }

    public void onEventMainThread(AccountChangedEvent event) {
        if (AppSettings.isCurrentAnonymous()) {
            mProfileAvatar.setSelected(false);
            mProfileName.setText(R.string.LB_LOGIN);
        } else {
            mProfileAvatar.setSelected(true);
            mProfileName.setText(AppSettings.currentDisplayName());
        }
        setProfileAvatar();
    }

    /**
     * Same body as the AccountChangedEvent handler.
     */
    public void onEventMainThread(ReservedMarkerG event){
        if (AppSettings.isCurrentAnonymous()) {
            mProfileAvatar.setSelected(false);
            mProfileName.setText(R.string.LB_LOGIN);
        } else {
            mProfileAvatar.setSelected(true);
            mProfileName.setText(AppSettings.currentDisplayName());
        }
        setProfileAvatar();
    }

    /**
     * Besides setting the name and the selected state, this handler also reloads the avatar image,
     * which the E handler does not.
     */
    public void onEventMainThread(ReservedMarkerH event) {

        mProfileName.setText(AppSettings.currentDisplayName());
        mProfileAvatar.setSelected(true);
        setProfileAvatar();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stays null for positions that start nothing: position 0 when location is off, and any
        // position outside 0 to 9.
        Intent intent = null;
        switch (position) {
            case 0:
                // Posting needs either the GPS or the network location provider enabled. Otherwise
                // a short toast is shown and no activity starts.
                if (LocationUtils.isGpsProviderEnabled(App.getContext())
                        || LocationUtils.isNetworkProviderEnabled(App.getContext())) {
                    intent = new Intent(App.getContext(), PostPicturesActivity.class);
                } else {
                    Toast.makeText(App.getContext(), R.string.LB_GEO_INVALID, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                intent = new Intent(App.getContext(), PictureManagerActivity.class);
                break;
            case 2:
                intent = new Intent(App.getContext(), PictureListActivity.class);
                // The CATEGORY extra differs by row: rows 2 to 4 pass 0, row 5 passes 1 to the
                // picture list, and rows 6 and 7 pass 3.
                intent.putExtra("CATEGORY", 0);
                break;
            case 3:
                intent = new Intent(App.getContext(), TopicListActivity.class);
                intent.putExtra("CATEGORY", 0);
                break;
            case 4:
                intent = new Intent(App.getContext(), SeriesListActivity.class);
                intent.putExtra("CATEGORY", 0);
                break;

            case 5:
                intent = new Intent(App.getContext(), PictureListActivity.class);
                intent.putExtra("CATEGORY", 1);
                break;
            case 6:
                intent = new Intent(App.getContext(), TopicListActivity.class);
                intent.putExtra("CATEGORY", 3);
                break;
            case 7:
                intent = new Intent(App.getContext(), SeriesListActivity.class);
                intent.putExtra("CATEGORY", 3);
                break;

            case 8:
                intent = new Intent(App.getContext(), FeedbackActivity.class);
                break;
            case 9:
                intent = new Intent(App.getContext(), GuidePagerActivity.class);
                break;

            default:
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Jumps to the position without animation, while smoothScrollTo below animates.
     */
    public void scrollTo(int position) {
        mListView.setSelection(position);
    }

    public void smoothScrollTo(int position) {
        mListView.smoothScrollToPosition(position);
    }

}
