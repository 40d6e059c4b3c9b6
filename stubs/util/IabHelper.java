// Stand-in for the in-app billing helper: no store is reached, so nothing is ever bought or
// pending and no activity result is the billing flow's.
package util;

import android.content.Context;
import android.content.Intent;

public class IabHelper {
	private boolean disposed;

	public IabHelper(Context context) {
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		disposed = true;
	}

	public boolean isDisposed() {
		return disposed;
	}
}
