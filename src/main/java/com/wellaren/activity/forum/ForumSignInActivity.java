/*
 * Signs in one forum module's session. The session is looked up once from the module id extra,
 * both fields are checked for blanks, and the sign-in call runs in a ServiceTask. On success the
 * activity only closes, so the account screen underneath rebuilds its card when it resumes. On
 * failure it toasts the service's message.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.earpixels.quotes.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.UserSession;
import com.wellaren.task.ServiceTask;

/**
 * Signs a forum module's session in; finishes once signed in.
 */
public final class ForumSignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_sign_in);
        ApplicationContext app = (ApplicationContext) getApplication();
        // Looked up once, before any click; every attempt signs in this session object.
        UserSession session = app.sessions.getSession(getIntent().getLongExtra("ARG_MODULE_ID", 0));
        EditText usernameInput = (EditText) findViewById(R.id.username);
        EditText passwordInput = (EditText) findViewById(R.id.password);
        findViewById(R.id.submit).setOnClickListener(v -> {
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            // The username is checked first, so with both fields empty only the username toast
            // shows.
            if (username.isEmpty()) {
                Toast.makeText(this, R.string.auth_no_username_toast, Toast.LENGTH_LONG).show();
            } else if (password.isEmpty()) {
                Toast.makeText(this, R.string.auth_no_password_toast, Toast.LENGTH_LONG).show();
            } else {
                new ServiceTask(() -> app.sessions.signIn(session, username, password), result -> {
                    if (result.success) {
                        // No result code is set; the caller sees the sign-in only through the
                        // session's state.
                        finish();
                    } else {
                        Toast.makeText(this, result.message, Toast.LENGTH_LONG).show();
                    }
                }).execute();
            }
        });
    }
}
