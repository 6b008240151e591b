/*
 * Base for the auth screens. It shows toasts, forwards loading start and stop to the host through
 * loadingListener, and runs account calls. callAccount runs a call in a ServiceTask, and the
 * result comes back to onAccountResult. That method stops loading and then either calls the
 * subclass's onAccountSuccess or shows the failure. Callers start loading before callAccount so
 * the stop pairs with it, and loadingListener must be set before either.
 */
package com.wellaren.explore.auth;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.earpixels.quotes.R;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.Account;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.ServiceTask;

/**
 * What the log-in, sign-up and login help screens share: toasts, the host's loading state and
 * the calls to the app account.
 */
public abstract class AuthBaseFragment extends Fragment {
    interface AccountCall {
        ServiceResult<?> make(Account account);
    }

    protected AuthLoadingListener loadingListener;

    protected void showToast(int id) {
        showToastText(getString(id));
    }

    protected void showToastText(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    protected void startLoading() {
        loadingListener.onLoadingStart();
    }

    protected void stopLoading() {
        loadingListener.onLoadingFinish();
    }

    /** Makes the call in the background; success goes to onAccountSuccess, a failure is toasted. */
    void callAccount(final AccountCall call) {
        // Resolved on the main thread before the task starts, so the background call needs only
        // the account.
        final Account account = ((ApplicationContext) getActivity().getApplicationContext()).account;
        new ServiceTask(() -> call.make(account), this::onAccountResult).execute();
    }

    void onAccountResult(ServiceResult<?> result) {
        // The screen may have been removed while the call ran. The result is then dropped without
        // touching the host or any resources.
        if (!isAdded()) {
            return;
        }
        stopLoading();
        if (result.success) {
            onAccountSuccess();
        } else {
            // Falls back to the standard error text when the service gave no message.
            showToastText(result.message != null ? result.message : getString(R.string.standard_error_message));
        }
    }

    abstract void onAccountSuccess();
}
