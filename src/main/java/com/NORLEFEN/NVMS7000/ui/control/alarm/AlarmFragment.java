/*
 * Shows the alarms held by the AlarmManager singleton in a swipe-to-refresh list and lets the user
 * mark them read, delete one, clear all, or open the alarm settings screen. onCreateView runs
 * initViews, loadAlarms and bindListeners in that order, because each later step uses the view
 * fields and the adapter set by the earlier ones. Refresh and load-more requests go to
 * AlarmManager, and their results come back through the registered AlarmCallback, which rebuilds
 * the adapter data in refreshList. Marking an OBLATIX alarm read and deleting an alarm both run on
 * an RxJava io thread while a loading dialog, kept in the shared loadingDialog field, is shown.
 * onStart and onDestroyView switch AlarmManager's list-showing flag and the callback registration.
 */
package com.NORLEFEN.NVMS7000.ui.control.alarm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.app.config.AppSettings;
import com.NORLEFEN.NVMS7000.business.cloud.DeviceAlarmService;
import com.NORLEFEN.NVMS7000.business.cloud.NetworkState;
import com.NORLEFEN.NVMS7000.common.LogUtil;
import com.NORLEFEN.NVMS7000.common.error.ErrorMessages;
import com.NORLEFEN.NVMS7000.common.error.OperationResult;
import com.NORLEFEN.NVMS7000.core.alarm.AlarmManager;
import com.NORLEFEN.NVMS7000.core.callback.Callbacks.AlarmCallback;
import com.NORLEFEN.NVMS7000.entity.AlarmInfo;
import com.NORLEFEN.NVMS7000.ui.component.SwipeRefreshView;
import com.NORLEFEN.NVMS7000.ui.component.Toaster;
import com.NORLEFEN.NVMS7000.ui.component.dialog.AlertDialogBuilder;
import com.NORLEFEN.NVMS7000.ui.control.common.ItemClickListener;
import com.NORLEFEN.NVMS7000.ui.control.common.LoadingDialogs;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseFragment;

import java.util.LinkedList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 报警控制
 */
public class AlarmFragment extends BaseFragment {
    private View rootView;

    /**
     * Created in loadAlarms and then reused; refreshList and the click handlers dereference it, so
     * they depend on loadAlarms having run first.
     */
    private AlarmAdapter adapter = null;

    private ImageView emptyImageView;

    private ListView alarmList;

    private TextView settingListTextView;

    private LinearLayout noInfoLayout;

    /**
     * Main-thread handler used only to stop the refresh spinner after a delay when the network is
     * unavailable.
     */
    private Handler handler = new Handler();

    private SwipeRefreshView swipeRefreshView;

    /**
     * Shared by the mark-read and delete flows; each flow overwrites it in doOnSubscribe and
     * dismisses it in its own onCompleted or onError.
     */
    private Dialog loadingDialog;

    /**
     * Held in a field so the same instance stays registered with AlarmManager until onDestroyView
     * sets the callback to null.
     */
    private AlarmCallback alarmCallback;

    /**
     * 界面初始化
     */
    private void initViews(View rootView) {
        // Looks views up through the rootView field, not through the parameter, so rootView must
        // already be assigned from the inflated layout before this runs.
        emptyImageView = (ImageView)this.rootView.findViewById(R.id.alarm_empty_imageview);
       emptyImageView.setBackgroundResource(R.drawable.alarm_empty_selector);

        alarmList = (ListView)this.rootView.findViewById(R.id.alarm_list);

        settingListTextView = (TextView)this.rootView.findViewById(R.id.show_alarm_setting_list_textview);

        noInfoLayout = (LinearLayout)this.rootView.findViewById(R.id.no_info_layout);
        swipeRefreshView = (SwipeRefreshView)this.rootView.findViewById(R.id.alarm_list_swip_refresh);
    }

    private void loadAlarms() {
        // The adapter is built on this list as AlarmManager returns it, and later changes come in
        // through refreshList.
        LinkedList<AlarmInfo> alarmInfos = AlarmManager.getInstance().getAlarms();

        // The no-info layout is shown only when there are no alarms; the clear icon is hidden in
        // both branches.
        if (alarmInfos.isEmpty()) {
            noInfoLayout.setVisibility(View.VISIBLE);
            emptyImageView.setVisibility(View.GONE);
        } else {
            noInfoLayout.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.GONE);
        }
        adapter = new AlarmAdapter(getHostActivity(), alarmInfos);

        alarmList.setAdapter(adapter);
    }

    private void bindListeners() {

        // The confirmation dialog opens only when the adapter holds at least one alarm; confirming
        // calls clearAlarms on the manager and does nothing to the adapter here.
        emptyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getCount() != 0) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getHostActivity());
                    alertDialogBuilder.setTitle(getResources().getString(R.string.kPrompt));
                    alertDialogBuilder.setMessage(getResources().getString(R.string.kClearAlarmInformation));
                    alertDialogBuilder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlarmManager.getInstance().clearAlarms();
                        }
                    });
                    alertDialogBuilder.setNegativeButton(R.string.kCancel, null);
                    alertDialogBuilder.create();
                    alertDialogBuilder.show();
                }
            }
        });

        settingListTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), AlarmSettingActivity.class);
                startActivity(intent);
            }
        });

        alarmList.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, final int position, long id) {

                // Tapping an alarm that is already read returns at once, so only an unread item
                // starts an update or a server request.
                AlarmInfo alarmInfo = adapter.getAlarm(position);

                if (alarmInfo.isRead()) {
                    return;
                }

                if (alarmInfo.getAlarmType() == AlarmInfo.AlarmType.LOCALDEVICE) {
                    alarmInfo.setRead(true);

                    // Local device alarms are marked only in memory, with false here and true on
                    // the OBLATIX path.
                    AlarmManager.getInstance().updateReadState(false);
                    adapter.notifyDataSetChanged();
                } else if (alarmInfo.getAlarmType() ==AlarmInfo.AlarmType.EZVIZDEVICE ) {
                    // OBLATIX alarms are marked read on the server first; the local read flag and
                    // AlarmManager state change only when markAsRead returns true, so a failed
                    // call leaves the item unread and it can be tapped again.
                    Observable.just(alarmInfo)
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    // Taps are blocked while the server request runs, and both
                                    // onCompleted and onError make the list clickable again.
                                    alarmList.setClickable(false);
                                    loadingDialog = LoadingDialogs.showLoadingDialog(getHostActivity(), false, false);
                            }
                    })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(Schedulers.io())
                            .map(new Func1<AlarmInfo, OperationResult>() {
                                @Override
                                public OperationResult call(AlarmInfo alarmInfo) {
                                    boolean isSucess = DeviceAlarmService.getInstance().markAsRead(alarmInfo);
                                    OperationResult result = new OperationResult();
                                    if (isSucess) {
                                        alarmInfo.setRead(true);

                                        AlarmManager.getInstance().updateReadState(true);

                                        result.setSuccess(true);
                                    } else {
                                        result.setSuccess(false);
                                        // The error code comes from the last error ErrorMessages
                                        // recorded, so it has to be read right after the failed
                                        // markAsRead on the same thread path.
                                        result.setErrorCode(ErrorMessages.getInstance().getLastErrorCode());
                                    }

                                    return result;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<OperationResult>() {
                                @Override
                                public void onCompleted() {
                                    alarmList.setClickable(true);
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An exception in the map reaches this point instead of onNext
                                    // and is reported as a network problem. A false result from
                                    // markAsRead goes to onNext with its specific error message
                                    // instead.
                                    alarmList.setClickable(true);
                                    loadingDialog.dismiss();
                                    Toaster.showResource(getHostActivity(), R.string.kPleaseCheckNetwork, 0);
                                    LogUtil.error("CustomLog", "RxJava Fail  " + e.getMessage());
                                }

                                @Override
                                public void onNext(OperationResult operationResult) {
                                    if (!operationResult.isSuccess()) {
                                        Toaster.showText(getHostActivity(), ErrorMessages.getInstance().getErrorMessage(operationResult.getErrorCode()), 0);
                                    } else {
                                        // Only on success is the adapter told to redraw, so the
                                        // item now shows the read flag set in the map.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        });


        alarmList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Final so the dialog's confirm handler can use it after the long-press callback
                // has returned.
                final AlarmInfo longPressedAlarm = adapter.getAlarm(position);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getHostActivity());
                alertDialogBuilder.setTitle(getResources().getString(R.string.kPrompt));
                alertDialogBuilder.setMessage(getResources().getString(R.string.kConformDelete) + "?");
                alertDialogBuilder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The alarm is fetched when the user long-presses, so it is the one
                        // shown at that position then.
                        Observable.just(longPressedAlarm)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        loadingDialog = LoadingDialogs.showLoadingDialog(getHostActivity(), false, false);
                                 }
                            })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(Schedulers.io())
                                .map(new Func1<AlarmInfo, Boolean>() {
                                    @Override
                                    public Boolean call(AlarmInfo alarmInfo) {
                                        // Runs on the io thread; a false return is turned into the
                                        // network toast in onNext, and a thrown exception is only
                                        // logged.
                                        return AlarmManager.getInstance().deleteAlarm(alarmInfo);
                                    }
                                })

                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                        loadingDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        loadingDialog.dismiss();
                                        LogUtil.error("CustomLog", "RxJava Fail  " + e.getMessage());
                                    }

                                    @Override
                                    public void onNext(Boolean isSuccess) {
                                        if (!isSuccess) {
                                            Toaster.showResource(getHostActivity(), R.string.kPleaseCheckNetwork, 0);
                                        } else {
                                            // 刷新列表
                                            refreshList();
                                        }
                                    }
                                });
                    }
                });
                alertDialogBuilder.setNegativeButton(R.string.kCancel, null);
                alertDialogBuilder.create();
                alertDialogBuilder.show();
                // Returning true tells the ListView the long press was handled.
                return true;
            }
        });


        // AlarmManager calls these when a refresh or load-more ends. Both paths stop the
        // refreshing and loading indicators, and only a success rebuilds the list.
        alarmCallback = new AlarmCallback() {
            @Override
            public void onRefreshFinished() {
                refreshList();
                swipeRefreshView.setRefreshing(false);
                LogUtil.info("", "设置刷新结束");
                swipeRefreshView.setLoading(false);
            }

            @Override
            public void onRefreshFailed(int resultCode) {
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoading(false);
                // resultCode is passed straight to ErrorMessages to get the text that is shown.
                Toaster.showText(getContext(), ErrorMessages.getInstance().getErrorMessage(resultCode), 0);
            }
        };

        AlarmManager.getInstance().setAlarmCallback(alarmCallback);

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network no request is made. The spinner the swipe gesture started is
                // turned off after 1000 ms through the handler, so the user still sees a short
                // refresh.
                if (NetworkState.getInstance().isAvailable()) {
                    swipeRefreshView.setRefreshing(true);
                    LogUtil.info("", "设置刷新开始");
                    AlarmManager.getInstance().refreshAlarms();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshView.setRefreshing(false);
                        }
                    }, 1000);
                }
            }
        });

        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more is sent only when the network is available. Otherwise nothing happens
                // here and no callback clears the loading indicator.
                if (NetworkState.getInstance().isAvailable()) {
                    AlarmManager.getInstance().loadMoreAlarms();
                }
            }
        });

    }

    /**
     * Re-reads the manager's current list into the existing adapter and toggles the no-info layout
     * from the adapter's count. It needs adapter to be non-null, so it only works after
     * loadAlarms.
     */
    private void refreshList() {
        adapter.setAlarms(AlarmManager.getInstance().getAlarms());

        if (adapter.getCount() == 0) {
            noInfoLayout.setVisibility(View.VISIBLE);
        } else {
            noInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the orientation mode and status bar style before the layout is inflated.
        super.setOrientation(1);
        setStatusBarStyle(BaseFragment.DEFAULT_STATUS_BAR_STYLE);
        rootView = inflater.inflate(R.layout.alarm_fragment, container, false);

        // initViews must come first because loadAlarms and bindListeners use the view fields it
        // assigns.
        initViews(rootView);

        loadAlarms();

        bindListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {

        LogUtil.info("CustomLog", "退出消息列表");
        // Undoes the flag set in onStart and unregisters the callback, so AlarmManager no longer
        // calls refreshList on views that are being destroyed.
        AlarmManager.getInstance().setAlarmListShowing(false);
        AlarmManager.getInstance().setAlarmCallback(null);

        super.onDestroyView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets AlarmManager know the list is on screen; onDestroyView turns this off.
        AlarmManager.getInstance().setAlarmListShowing(true);
        LogUtil.info("CustomLog", "进入消息列表");

        boolean bIsSupportGCM = false;
        // GCM counts as supported when the stored area id equals 248 or the push helper reports
        // GCM support; otherwise a toast is shown and the settings link is disabled.
        if (AppSettings.getInstance().getAreaId() == 248 || CustomApplication.getInstance().getPushHelper().isGcmSupported()) {
            bIsSupportGCM = true;
        }

        if (!bIsSupportGCM) {
            Toaster.makeText(getHostActivity(), R.string.kNonsupportGCM, 0).show();
            settingListTextView.setEnabled(false);
        } else {
            settingListTextView.setEnabled(true);
        }

        if (NetworkState.getInstance().isAvailable()) {
            // post delays the work until the view is attached, so the refreshing spinner can show.
            // The refresh result then arrives through alarmCallback.
            swipeRefreshView.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshView.setRefreshing(true);
                    AlarmManager.getInstance().refreshAlarms();
                }
            });
        }
    }
}
