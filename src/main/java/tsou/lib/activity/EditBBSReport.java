/*
 * Checks that the content is not blank, then posts chid, title and content as a form on a
 * background task. It comes back to the main thread to close with RESULT_OK, or to show a failure
 * toast. The task reads only the params map, which is built on the main thread before the task is
 * submitted.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.Map;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.ServersPort;

/** The report editor: a title and a content, sent to the channel ExtraChid. */
public class EditBBSReport extends Activity implements View.OnClickListener {
	/** The "Extra" of an intent that opens this editor for a report. */
	public static final String TASK_BBSREPORT = "bbsreport";

	private EditText mTitle;
	private EditText mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_bbs_report);
		((TextView) findViewById(R.id.main_title)).setText(getIntent().getStringExtra("ExtraTitle"));
		// The title bar's right-hand button serves as the send button.
		TextView send = (TextView) findViewById(R.id.main_right_btn);
		send.setText(R.string.send);
		send.setVisibility(View.VISIBLE);
		send.setOnClickListener(this);
		mTitle = (EditText) findViewById(R.id.reportTitle);
		mContent = (EditText) findViewById(R.id.reportContent);
	}

	@Override
	public void onClick(View v) {
		// Only the content is required, and whitespace alone counts as empty. An empty title is
		// sent as it is.
		if (mContent.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.report_content_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// LinkedHashMap keeps insertion order, so the form goes out as chid, title, content.
		final Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("chid", getIntent().getStringExtra("ExtraChid"));
		params.put("title", mTitle.getText().toString());
		params.put("content", mContent.getText().toString());
		// Bound to the main looper so the result runs where finish() and the toast can be called.
		final Handler handler = new Handler(Looper.getMainLooper());
		TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_HEIGHT) {
			@Override
			protected void doTask() {
				boolean sent;
				try {
					// The reply body is ignored; any HTTP 200 counts as sent.
					Protocol.getInstance(EditBBSReport.this).postData(ServersPort.getInstance().BBS_Add(), params);
					sent = true;
				} catch (AppException e) {
					sent = false;
				}
				// Copied into a final local so the anonymous Runnable can capture it.
				final boolean ok = sent;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							setResult(RESULT_OK);
							finish();
						} else {
							Toast.makeText(EditBBSReport.this, R.string.report_failed, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
}
