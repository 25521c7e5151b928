/*
 * Runs the cloud message manager through one sequence on an account with twelve alarms: the first
 * page, the next page, a pushed alarm while a refresh is wanted, display through AlarmListAdapter,
 * then removal and clear. The before and after hooks set up and restore the cloud account and
 * empty the shared manager, so other tests see the default state.
 */
package app.alarm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.videogo.openapi.EZOpenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.impl.AccountBusiness;
import app.alarm.AlarmTests;
import app.alarm.api.CloudMessageApi;
import app.alarm.ui.AlarmListAdapter;
import cloud.teltavo.AlarmMessageParser;

/** The alarm list: the cloud account's alarms newest first, a further page on load more, a pushed alarm merged without duplicates, the unread count, delete and clear. */
@RunWith(RobolectricTestRunner.class)
public class CloudMessageManagerTest {
    @Before
    public void twelveAlarms() throws Exception {
        AlarmTests.twelveCloudAlarms();
    }

    @After
    public void signOutAndRestoreTheAccount() {
        // The manager is a shared singleton, so its list is emptied before the default account is
        // restored and logged in again.
        CloudMessageManager.getInstance().clear();
        AlarmTests.defaultCloudAccount();
        AccountBusiness.getInstance().login();
    }

    @Test
    public void alarmsListNewestFirstWithPagingUnreadDeleteAndClear() throws Exception {
        EZOpenSDK.getInstance().login("owner@example.com", "Cloud1234", "");
        // Signs in through the SDK first, then has AccountBusiness take that session.
        AccountBusiness.getInstance().login();
        CloudMessageApi manager = CloudMessageManager.getInstance();
        // An array cell lets the lambda write the count; -1 means no count has arrived yet.
        final int[] unread = {-1};
        manager.addCountCallback(count -> unread[0] = count);

        manager.refreshMessages();
        // The first page holds ten of the twelve alarms, while the unread count covers all twelve.
        AlarmTests.waitFor(() -> manager.getMessageList().size() == 10 && unread[0] == 12);
        assertEquals(12, unread[0]);
        // The next page brings in the remaining two.
        manager.loadMessages();
        AlarmTests.waitFor(() -> manager.getMessageList().size() == 12);

        // A pushed cloud alarm while the list is shown merges the first page again, without duplicates.
        final int[] refreshed = {0};
        manager.addListener(new CloudMessageApi.MessageListener() {
            public void onRefreshSuccess() {
                refreshed[0]++;
            }

            public void onRefreshError(String error) {
            }
        });
        // With a refresh wanted, adding a message triggers a refresh, and the listener counts its
        // success.
        manager.setNeedRefresh(true);
        // The pushed alarm repeats the newest stored one, so the merge must leave twelve entries.
        Intent push = new Intent().putExtra("ext", "1,2026-12-14 08:12:00,D10000001,1,10002");
        assertTrue(manager.addMessage(AlarmMessageParser.getInstance().resolveSource(RuntimeEnvironment.getApplication(), push)));
        AlarmTests.waitFor(() -> refreshed[0] > 0);
        // Reset so that later calls in this test do not trigger refreshes.
        manager.setNeedRefresh(false);
        assertEquals(12, manager.getMessageList().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        // The adapter shows the manager's list, newest first: position 0 is the 08:12 alarm and
        // position 11 the 08:01 one.
        AlarmListAdapter adapter = new AlarmListAdapter(activity, manager.getMessageList());
        list.setAdapter(adapter);
        assertEquals(12, adapter.getCount());
        TextView time = adapter.getView(0, null, list).findViewById(R.id.alarm_time_textview);
        assertEquals("2026-12-14 08:12:00", time.getText().toString());
        TextView last = adapter.getView(11, null, list).findViewById(R.id.alarm_describle_textview);
        assertTrue(last.getText().toString(), last.getText().toString().contains("Motion"));
        assertEquals("2026-12-14 08:01:00", ((TextView) adapter.getView(11, null, list).findViewById(R.id.alarm_time_textview)).getText().toString());

        // Removing the newest alarm leaves eleven, and a fresh refresh brings the unread count
        // down to eleven as well.
        assertTrue(manager.removeMessage(adapter.getItem(0)));
        assertEquals(11, manager.getMessageList().size());
        manager.refreshMessages();
        AlarmTests.waitFor(() -> unread[0] == 11);
        assertEquals(11, unread[0]);

        // clear empties the list at once, with no wait needed.
        manager.clear();
        assertEquals(0, manager.getMessageList().size());
    }
}
