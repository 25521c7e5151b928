/*
 * Group-row handler inside the popup. It uses the same one-open-group logic as the list screen,
 * tracked in the controller's selectedGroup.
 */
package country.select;

import android.view.View;
import android.widget.ExpandableListView;

public class PopupGroupClickListener implements ExpandableListView.OnGroupClickListener
{

	public final CountryPopupController popup;

	public PopupGroupClickListener(CountryPopupController popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id)
	{
		if (-1 != CountryPopupController.getSelectedGroup(popup))
		{
			// Tapping the open group closes it and resets to -1; tapping another group closes the
			// old one before opening the new one.
			if (groupPosition == CountryPopupController.getSelectedGroup(popup))
			{
				CountryPopupController.getCountryListView(popup)
						.collapseGroup(
								CountryPopupController
										.getSelectedGroup(popup));
				CountryPopupController.setSelectedGroup(popup, -1);
				return true;
			}
			else
			{
				CountryPopupController.getCountryListView(popup)
						.collapseGroup(
								CountryPopupController
										.getSelectedGroup(popup));
			}
		}

		CountryPopupController.getCountryListView(popup).expandGroup(
				groupPosition);
		// Moves the list's selection to the group just opened.
		CountryPopupController.getCountryListView(popup).setSelectedGroup(
				groupPosition);
		CountryPopupController.setSelectedGroup(popup, groupPosition);
		// Returning true consumes the click so the default expand toggle does not also run.
		return true;
	}

}
