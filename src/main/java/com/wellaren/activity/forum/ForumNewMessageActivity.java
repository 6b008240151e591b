/*
 * Writes a forum message. Recipient and subject are prefilled from the intent extras, and on
 * submit the session manager sends the message inside a ServiceTask. On success the activity
 * returns RESULT_OK and closes. On failure it toasts the service's message and keeps the form
 * filled for another try.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.earpixels.quotes.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.task.ServiceTask;

/**
 * Writes a forum message to the given user; finishes with RESULT_OK once sent.
 */
public final class ForumNewMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_new_message);
        ApplicationContext app = (ApplicationContext) getApplication();
        // The module picks which forum session sends the message; a missing extra gives 0.
        long moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
        EditText recipientInput = (EditText) findViewById(R.id.recipient);
        EditText subjectInput = (EditText) findViewById(R.id.subject);
        EditText bodyInput = (EditText) findViewById(R.id.body);
        recipientInput.setText(getIntent().getStringExtra("ARG_USER_NAME"));
        subjectInput.setText(getIntent().getStringExtra("ARG_SUBJECT"));
        findViewById(R.id.submit).setOnClickListener(v -> {
            // The fields are read on the click, before the task starts, so the background call
            // works on plain strings and never touches the views.
            String to = recipientInput.getText().toString();
            String subject = subjectInput.getText().toString();
            String body = bodyInput.getText().toString();
            // Only the body is required. Recipient and subject may be empty and are sent as typed.
            if (body.isEmpty()) {
                Toast.makeText(this, R.string.auth_no_message_toast, Toast.LENGTH_LONG).show();
                return;
            }
            new ServiceTask(() -> app.sessions.send(moduleId, to, subject, body), result -> {
                if (result.success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(this, result.message, Toast.LENGTH_LONG).show();
                }
            }).execute();
        });
    }
}
