// Replaces androidx.fragment.app.DialogFragment (AAR-only library): a fragment that shows a dialog.
package androidx.fragment.app;

public class DialogFragment extends Fragment {
}
