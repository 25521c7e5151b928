/*
 * Click handler that starts the activity's CountryUpdateTask on the thread-pool executor, so it
 * can run alongside other AsyncTasks instead of waiting in the default serial queue.
 */
package country.select;

import android.os.AsyncTask;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryActivity;

public class StartCountryLoadListener implements View.OnClickListener
{

	public final SelectCountryActivity activity;

	public StartCountryLoadListener(SelectCountryActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.new CountryUpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
