// Stand-in for the support library's activity base, which Oyun extends under this shrunk name:
// a plain android.app.Activity does all that Oyun calls on it.
package e;

import android.app.Activity;

public class g_2 extends Activity {
}
