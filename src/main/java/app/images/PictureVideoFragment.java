/*
 * Lists the repository's pictures and videos as expanded groups. The user can open one in a viewer
 * or, in edit mode, select several to share or delete. Once storage permission is granted, a
 * LoadMediaTask reloads the repository off the UI thread. A RefreshGroupsTask posted to the UI
 * thread then refills the items list that the adapter shares. Selection is held both in each
 * MediaItem's flag and in selectedItems. The small listener classes reach the fragment through the
 * static accessors below.
 */
package app.images;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.media.MediaRepository;
import app.device.model.MediaGroup;
import app.device.model.MediaItem;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;
import app.ui.permission.PermissionResultUtil;
import app.ui.permission.StoragePermission;
import app.ui.widget.CommonDialog;

public class PictureVideoFragment
        extends BaseMenuFragment {
    public final String TAG = "PictureVideoFragment";

    public View rootView;
    /**
     * Repository singleton set in onCreateView; its reload, deleteSelected and findItem calls
     * drive every data change in this screen.
     */
    public MediaRepository mediaManager;
    public FrameLayout leftBar;
    public FrameLayout leftButton;
    public TextView titleView;
    public ImageView rightButton;
    public ExpandableListView listView;
    public ImageGroupAdapter adapter;
    public View footerView;
    public LinearLayout toolbar;
    public Button shareButton;
    public Button deleteButton;
    /**
     * True while selection mode is on; apart from the reset in onCreateView, only toggleEditMode
     * changes it.
     */
    public boolean editMode;
    public TextView emptyTextView;
    /**
     * The adapter is given this same list object, so it is cleared and refilled in place, never
     * replaced. Copy-on-write lets readers iterate while it changes.
     */
    public final List<MediaGroup> items = new CopyOnWriteArrayList<MediaGroup>();
    /**
     * Items chosen in edit mode, each also flagged as selected; updateSelection replaces this list
     * with the matching reloaded items after a reload.
     */
    public List<MediaItem> selectedItems = new LinkedList<MediaItem>();

    public CommonDialog deleteDialog;
    public CommonDialog shareDialog;
    /**
     * URIs gathered by shareSelected and sent by shareFiles; the share dialog's cancel button
     * clears it.
     */
    public ArrayList<Uri> shareUris = new ArrayList<>();
    /**
     * Time in milliseconds of the last share click as recorded by checkDebounce; it starts at 0,
     * so the first click always passes.
     */
    public long lastClickTime;

    // Accessors used by the listener and task classes of this package.
    public static void onDataChanged(PictureVideoFragment fragment) {
        fragment.refreshView();
    }

    public static void onItemClicked(PictureVideoFragment fragment, int groupPosition, int childPosition, ImageView imageView) {
        fragment.onItemClick(groupPosition, childPosition, imageView);
    }

    public static void shareFromOther(PictureVideoFragment fragment, boolean isContainsVideo) {
        fragment.shareFiles(isContainsVideo);
    }

    public static MediaRepository getManager(PictureVideoFragment fragment) {
        return fragment.mediaManager;
    }

    public static boolean reloadData(PictureVideoFragment fragment) {
        // Runs on LoadMediaTask's background thread; the result is always true because
        // clearAndRefresh returns true.
        return fragment.clearAndRefresh();
    }

    public static TextView getEmptyView(PictureVideoFragment fragment) {
        return fragment.emptyTextView;
    }

    public static ExpandableListView getListView(PictureVideoFragment fragment) {
        return fragment.listView;
    }

    public static ImageGroupAdapter getAdapter(PictureVideoFragment fragment) {
        return fragment.adapter;
    }

    public static ArrayList getShareUris(PictureVideoFragment fragment) {
        return fragment.shareUris;
    }

    public static void onEditClicked(PictureVideoFragment fragment) {
        fragment.toggleEditMode();
    }

    public static boolean isDoubleClick(PictureVideoFragment fragment) {
        // Also records the current time as the last click, so every call changes the outcome of
        // the next one.
        return fragment.checkDebounce();
    }

    public static void shareSelectedFromView(PictureVideoFragment fragment) {
        fragment.shareSelected();
    }

    public static void showDeleteDialog(PictureVideoFragment fragment) {
        fragment.showDeleteDialogNow();
    }

    public static List getItems(PictureVideoFragment fragment) {
        return fragment.items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Tablets are locked to sensor landscape and phones to portrait before the view is
        // inflated.
        super.setScreenOrientation(CustomApplication.getInstance().getMonitor().isTablet() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setCurrentMenu(MenuType.MENU_IMAGE);
        this.mediaManager =  MediaRepository.getInstance();
        this.editMode = false;

        this.rootView = inflater.inflate(R.layout.picture_video_fragment, container, false);

        // This order is required. initAdapter configures views that initViews looks up, and
        // bindListeners needs the adapter that initAdapter creates.
        initViews(this.rootView);
        initAdapter();
        bindListeners();

        return this.rootView;
    }

    @Override
    public void refreshMenu() {

    }

    @Override
    public void onStart()
    {
        Log.i(TAG, "onStart");
        super.onStart();
        // MediaLoadCallback starts the load once permission is granted. The same request code 6 is
        // matched in onRequestPermissionsResult, and each onStart triggers a fresh reload.
        StoragePermission.requestStorage(getActivity(), new MediaLoadCallback(this),
                6);
    }

    @Override
    public void onStop()
    {
        Log.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        Log.i(TAG, "onDestroyView");
        // The MediaItem objects come from the repository singleton, so their selected flags are
        // reset before the view is torn down and the image loader is released.
        clearSelection();
        ImageLoader.getInstance().release();
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume()
    {
        Log.e(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 6:
                // Result of the storage request made in onStart. Any denial shows a toast and
                // leaves the list unloaded.
                if (PermissionResultUtil.allGranted(grantResults)) {
                    new LoadMediaTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
                }else {
                    Toast.makeText(this.getContext(), R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
                }
        }
    }

    public final void initViews(View rootView) {
        FrameLayout rootLayout  = this.getRootActivity().getFragmentContainer();
        RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.images_title_layout);

        this.leftBar = this.getRootActivity().getPageManager().getWrapLayout();
        this.leftButton = (FrameLayout) rootLayout.findViewById(R.id.content_left_button);

        // Tablets use the title bar in the activity's fragment container and hide both this
        // fragment's own title and the side bar; phones do the reverse. titleView and rightButton
        // are taken from whichever title bar is shown.
        if(CustomApplication.getInstance().getMonitor().isTablet()) {
            rootLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            this.leftBar.setVisibility(View.GONE);
            this.titleView = (TextView)rootLayout.findViewById(R.id.content_title);
            this.rightButton = (ImageView)rootLayout.findViewById(R.id.content_right_button);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            this.leftBar.setVisibility(View.VISIBLE);
            this.titleView = (TextView) rootView.findViewById(R.id.images_title_textview);
            this.rightButton = (ImageView)rootView.findViewById(R.id.image_right_button);
        }

        this.listView = (ExpandableListView) rootView.findViewById(R.id.images_listview);
        // The footer is inflated without a parent and added to the list. initAdapter then hides it
        // and gives it a negative top padding.
        this.footerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.images_list_footer_view, null);
        this.listView.addFooterView(this.footerView);
        this.toolbar = (LinearLayout) rootView.findViewById(R.id.images_toolbar_layout);
        this.shareButton = (Button) rootView.findViewById(R.id.images_manager_share_btn);
        this.deleteButton = (Button) rootView.findViewById(R.id.images_manager_delete_btn);
        // Both dialogs are built once here and reused. Confirming delete runs RefreshCallback,
        // which deletes the selected items. The share dialog's confirm shares with the video flag
        // set, and its cancel drops the gathered URIs.
        this.deleteDialog = DeleteDialogFactory.createDeleteDialog(getActivity(), new RefreshCallback(this));
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        builder.setTitle(this.getResources().getString(R.string.kPrompt));
        builder.setMessage(this.getResources().getString(R.string.kRecordFileShareTip));
        builder.setPositiveButton(R.string.kConfirm, new ShareConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, new ClearSelectionListener(this));
        this.shareDialog = builder.create();
        this.emptyTextView = (TextView) rootView.findViewById(R.id.images_no_images_textview);
    }

    public final void bindListeners() {
        this.rightButton.setOnClickListener(new EditToggleClickListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        this.adapter.setBinder(new ItemClickListener(this));
    }

    public final void initAdapter(){
        // The adapter holds the same items list that RefreshGroupsTask refills, so
        // notifyDataSetChanged is enough after a rebuild.
        this.adapter = new ImageGroupAdapter(this, this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnGroupClickListener(new GroupClickBlocker(this));
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setBackgroundResource(R.drawable.images_edit_btn_selector);
        this.rightButton.setEnabled(true);
        this.toolbar.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        // A negative top padding of one toolbar height pulls the hidden footer up so it takes no
        // space. toggleEditMode sets it to zero when the toolbar shows.
        int pHeight = -(int)getResources().getDimension(R.dimen.images_toolbar_height);
        this.footerView.setPadding(0, pHeight, 0, 0);
        setToolbarButtonsEnabled(false);
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    public final void onItemClick(int groupPosition, int childPosition, ImageView imageView) {
        MediaGroup items = (MediaGroup) this.items.get(groupPosition);
        if (!isEditMode())
        {
            // Outside edit mode, the viewer gets the flat index across all groups. For example,
            // with group counts 3 and 5, group 1 child 2 gives 3 + 2 = 5.
            int index = 0;
            for (int i = 0; i < groupPosition; i++) {
                index += ((MediaGroup) this.items.get(i)).getCount();
            }
            index += childPosition;
            Bundle bundle = new Bundle();
            bundle.putInt("current_image_index", index);
            Intent intent = new Intent(this.getActivity(), ImagesViewActivity.class);
            intent.putExtras(bundle);
            this.getActivity().startActivity(intent);
            return;
        }
        // In edit mode, a tap toggles three things together: the item's flag, its membership in
        // selectedItems, and the visibility of the mark view.
        MediaItem selectedItem = (MediaItem) items.getItems().get(childPosition);
        if(!selectedItem.isSelected())
        {
            selectedItem.setSelected(true);
            this.selectedItems.add(selectedItem);
            imageView.setVisibility(View.VISIBLE);
        }
        else
        {
            selectedItem.setSelected(false);
            this.selectedItems.remove(selectedItem);
            imageView.setVisibility(View.GONE);
        }
        // The share and delete buttons are enabled only while at least one item is selected, and
        // the title shows the count.
        this.setToolbarButtonsEnabled(this.selectedItems.size() > 0);
        this.updateTitle(true, this.selectedItems.size());
    }

    public final void setToolbarButtonsEnabled(boolean enabled) {
        this.shareButton.setEnabled(enabled);
        this.deleteButton.setEnabled(enabled);
    }

    public void updateTitle(boolean flag, int selectedCount) {
        String str = this.getResources().getString(R.string.kImageManage);
        if (flag)
        {
            // With flag set, the count is appended in parentheses; a count of 3 gives the title
            // followed by (3).
            str = String.format("%s(%d)", str, selectedCount);
        }
        this.titleView.setText(str);
    }

    public final boolean checkDebounce() {
        boolean debounce;
        long lastClick = System.currentTimeMillis();
        // A click within 1000 ms of the previous call counts as a double click. The time is stored
        // either way, so clicks at 0, 800 and 1700 ms reject the second (800 ms gap) and the third
        // (900 ms gap).
        debounce = lastClick - this.lastClickTime < 1000L;
        this.lastClickTime = lastClick;
        return debounce;
    }

    public final boolean clearAndRefresh() {
        // Runs on the background thread. The repository reloads, the old selection is mapped onto
        // the reloaded items, and the group rebuild is posted to the UI thread.
        mediaManager.reload();
        updateSelection();
        refreshGroupsAsync();
        return true;
    }

    public final void refreshView() {
        // Runs after delete is confirmed: the repository deletes its selected items, the local
        // selection is emptied and a group rebuild is posted.
        this.mediaManager.deleteSelected();
        this.selectedItems.clear();
        this.refreshGroupsAsync();
        this.adapter.notifyDataSetChanged();
        this.updateTitle(true, 0);
        // With no groups left, the screen leaves edit mode (the delete button is only reachable
        // from it), and the empty text replaces the list.
        if(this.items.isEmpty())
        {
            this.toggleEditMode();
            this.emptyTextView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.INVISIBLE);
        }
        this.setToolbarButtonsEnabled(this.selectedItems.size() > 0);
    }

    public final void updateSelection() {
        // After a reload, the old MediaItem objects are not the repository's current ones. Each
        // selected item is looked up again by title and file path; matches are re-marked as
        // selected, and items no longer found drop out of the selection.
        if (!this.selectedItems.isEmpty()){
            List<MediaItem> selectedItems = new LinkedList<MediaItem>();
            for(MediaItem item : this.selectedItems)
            {
                MediaItem mediaItem = this.mediaManager.findItem(item.getTitle(), item.getFilePath());
                if (mediaItem != null) {
                    mediaItem.setSelected(true);
                    selectedItems.add(mediaItem);
                }
            }
            this.selectedItems = selectedItems;
        }
    }

    public final void refreshGroupsAsync() {
        // Posted rather than run directly because clearAndRefresh calls this from a background
        // thread.
        this.getRootActivity().runOnUiThread(new RefreshGroupsTask(this));
    }

    public final void clearSelection()
    {
        // The flags are reset on the items themselves because shareSelected reads each item's
        // flag, not selectedItems.
        if(!this.selectedItems.isEmpty())
        {
        	for (MediaItem item:this.selectedItems) 
        	{
        		item.setSelected(false);
			}
            this.selectedItems.clear();
        }
    }

    public final void toggleEditMode() {
        if (!this.editMode) {
        	this.editMode = true;
            // Entering edit mode: the title shows a count of 0, the button becomes cancel, side
            // navigation is hidden, and the toolbar and footer appear with the footer's padding
            // removed.
            updateTitle(true, 0);
            this.rightButton.setBackgroundResource(R.drawable.images_cancel_btn_selector);
            if (CustomApplication.getInstance().getMonitor().isTablet()) {
                this.leftButton.setVisibility(View.INVISIBLE);
            }
            this.leftBar.setVisibility(View.INVISIBLE);
            this.toolbar.setVisibility(View.VISIBLE);
            this.footerView.setVisibility(View.VISIBLE);
            this.footerView.setPadding(0, 0, 0, 0);
        } else {
            // Leaving edit mode: selections are cleared and the adapter is notified, navigation
            // returns, and the footer is pushed up by its own current height so it takes no space.
            clearSelection();
            this.adapter.notifyDataSetChanged();
            if (CustomApplication.getInstance().getMonitor().isTablet()) {
                this.leftButton.setVisibility(View.VISIBLE);
                this.leftBar.setVisibility(View.INVISIBLE);
            } else {
                this.leftBar.setVisibility(View.VISIBLE);
            }
            this.updateTitle(false, 0);
            this.rightButton.setBackgroundResource(R.drawable.images_edit_btn_selector);
            this.toolbar.setVisibility(View.GONE);
            this.footerView.setVisibility(View.GONE);
            this.footerView.setPadding(0, -this.footerView.getHeight(), 0, 0);
            setToolbarButtonsEnabled(false);

            this.editMode = false;
        }
    }

    public final void shareSelected() {
        shareUris.clear();
        boolean isContainsVideo = false;
        // Walks every group's items and collects a URI for each selected item that has a thumbnail
        // path; that path is the file shared.
        if(items != null && items.size() > 0) {
            for(MediaGroup mediaGroup : items) {
                if (mediaGroup != null && mediaGroup.getItems().size() > 0) {
                    for (MediaItem mediaItem : mediaGroup.getItems()) {
                        if (mediaItem != null && mediaItem.isSelected() && !TextUtils.isEmpty(mediaItem.getThumbnailPath())) {
                            Uri fileUri;
                            // From Android 7, plain file URIs can't be handed to other apps. A
                            // media store content URI is found or created according to the item's
                            // type instead; older versions use a file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (mediaItem.getType() == MediaItem.MediaType.VIDEO) {
                                    fileUri = queryVideoUri(getRootActivity(), new File(mediaItem.getThumbnailPath()));
                                } else if (mediaItem.getType() == MediaItem.MediaType.PICTURE) {
                                    fileUri = queryImageUri(getRootActivity(), new File(mediaItem.getThumbnailPath()));
                                } else {
                                    fileUri = queryFileUri(getRootActivity(), new File(mediaItem.getThumbnailPath()));
                                }
                            } else {
                                fileUri = Uri.fromFile(new File(mediaItem.getThumbnailPath()));
                            }
                            // Items whose URI can't be resolved are skipped without notice.
                            if (fileUri == null) {
                                continue;
                            }
                            shareUris.add(fileUri);
                            if (mediaItem.getType() == MediaItem.MediaType.VIDEO) {
                                isContainsVideo = true;
                            }
                        }
                    }
                }
            }
        }

        if(!shareUris.isEmpty()) {
            // When videos are included and the application's foreground flag is off, the flag is
            // set and the tip dialog asks first. Its confirm button shares with the video flag
            // set.
            if(isContainsVideo && !CustomApplication.getInstance().isForeground()) {
                CustomApplication.getInstance().setForeground(true);
                shareDialog.show();
            } else {
                shareFiles(isContainsVideo);
            }
        }
    }

    public final void shareFiles(boolean isContainsVideo) {
        getRootActivity().setSkipStop(true);
        Intent intent;
        // More than one URI uses ACTION_SEND_MULTIPLE with a list extra; a single URI uses
        // ACTION_SEND with one stream. shareSelected only calls this with a non-empty list, which
        // get(0) needs.
        if (this.shareUris.size() > 1) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
        }
        intent.setType(isContainsVideo ? "application/octet-stream" : "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7, the receiving app needs URI read and write grants; older versions
            // only add the new-task flag.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (this.shareUris.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, shareUris.get(0));
        }
        startActivity(Intent.createChooser(intent, ""));
    }

    public final void showDeleteDialogNow() {
        this.deleteDialog.show();
    }

    public static Uri queryVideoUri(Context context, File file) {
        String filePath = file.getAbsolutePath();

        // 根据文件路径，查询出视频文件Uri
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media._ID }, MediaStore.Audio.Media.DATA + "=? ", new String[] { filePath }, null);
        Uri uri = null;
        // The row is matched on its stored file path, and only the first match's id is used,
        // appended to the video collection URI.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + _id);
            }
            cursor.close();
        }
        // 若视频文件尚未录入媒体库
        if (uri == null) {
            // The file is not yet indexed, so it is added to the video collection. The result is
            // still null if insertion fails.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = insertMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, file);
        }
        return uri;
    }

    public static Uri queryImageUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
        // A matching row's id is appended to the external images media path.
        if ((cursor != null) && (cursor.moveToFirst())) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            Uri uri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(uri, "" + id);
        }
        // Unlike the video lookup, insertion is only tried when the file exists. Otherwise the
        // result is null and shareSelected skips the item.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return insertMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, file);
        }
        return null;
    }

    /**
     * Adds the file's row to the media collection. From Android 10 on the DATA column can't be set:
     * the new row takes the file's name and a copy of its bytes. Null when that fails.
     */
    public static Uri insertMedia(Context context, Uri collection, ContentValues values, File file) {
        // Before Android 10, the values with the DATA path are inserted as given.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return context.getContentResolver().insert(collection, values);
        }
        // The values are cleared because they carry DATA, which this branch does not set.
        values.clear();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        Uri uri = context.getContentResolver().insert(collection, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    public static Uri queryFileUri(Context context, File file) {
        String filePath = file.getAbsolutePath();

        // 根据文件路径，查询出文件Uri
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[] { MediaStore.Audio.Media._ID }, MediaStore.Audio.Media.DATA + "=? ", new String[] { filePath }, null);
        // Looks the path up in the external files collection. This lookup never inserts, so an
        // unindexed file gives null and shareSelected skips it.
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = MediaStore.Files.getContentUri("external", _id);
            }
            cursor.close();
        }
        return uri;
    }

    /**
     * Reloads the repository in the background. Then, on the UI thread, it shows either the empty
     * text or the list and notifies the adapter.
     */
    class LoadMediaTask extends AsyncTask<Object, Object, Object> {
        @Override
        public Object doInBackground(Object... params) {
            return Boolean.valueOf(PictureVideoFragment.reloadData(PictureVideoFragment.this));
        }

        @Override
        public void onPostExecute(Object result) {
            if (((Boolean) result).booleanValue()) {
                if (PictureVideoFragment.getItems(PictureVideoFragment.this).isEmpty()) {
                    PictureVideoFragment.getEmptyView(PictureVideoFragment.this).setVisibility(View.VISIBLE);
                    PictureVideoFragment.getListView(PictureVideoFragment.this).setVisibility(View.INVISIBLE);
                } else {
                    PictureVideoFragment.getEmptyView(PictureVideoFragment.this).setVisibility(View.INVISIBLE);
                    PictureVideoFragment.getListView(PictureVideoFragment.this).setVisibility(View.VISIBLE);
                }
                PictureVideoFragment.getAdapter(PictureVideoFragment.this).notifyDataSetChanged();
                // Every group is expanded in code because GroupClickBlocker stops taps from
                // expanding them.
                for (int i = 0; i < PictureVideoFragment.getAdapter(PictureVideoFragment.this).getGroupCount(); i++) {
                    PictureVideoFragment.getListView(PictureVideoFragment.this).expandGroup(i);
                }
            } else {
                PictureVideoFragment.getEmptyView(PictureVideoFragment.this).setVisibility(View.VISIBLE);
                PictureVideoFragment.getListView(PictureVideoFragment.this).setVisibility(View.INVISIBLE);
            }
        }
    }
}
