/*
 * Lets the user write a comment on a picture (type 0), a series (1) or a picture within a series
 * (2), as chosen by the COMMENT_TYPE extra with the PICTURE_ID and SERIES_ID extras. onCreate
 * checks the ids that the type needs and finishes with a toast if one is blank. Otherwise it wires
 * the top bar, caps the text at the configured length and starts with Next disabled. Next calls
 * postComment, which sends the request through ApiServiceImpl and closes the screen with the text
 * as its result. The type and ids are saved and restored when the activity is recreated.
 */
package com.caltano.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.api.ApiService;
import com.caltano.business.api.entity.CommentEntity;
import com.caltano.business.api.impl.ApiServiceImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class PostCommentActivity extends BaseActivity {

    /**
     * Any value outside 0–2 makes onCreate show the no-dataset toast and finish.
     */
    int commentType = 0; // 0=picture; 1=series; 2=both

    String pictureId;

    String seriesId;

    private RelativeLayout stepBack = null;
    RelativeLayout stepNext = null;

    private ImageView stepBackImage = null;
    ImageView stepNextImage = null;

    private TextView stepTitle = null;

    EditText commentEdit = null;
    TextView countText = null;

    /**
     * Fallback only: onCreate replaces it with the AppSettings maximum before the counter and
     * filter use it.
     */
    int maxLength = 512;

    // true when the view holds non-whitespace text
    static boolean hasText(TextView view) {
        // Because of the trim, text of only spaces such as "   " counts as empty and gives false.
        return !TextUtils.isEmpty(view.getText().toString().trim());
    }

    /**
     * Blank text (empty or whitespace only) only shows a toast and keeps the screen open.
     * Otherwise one request is built for the type: 0 posts the raw text to /P/<pictureId>?d=3, 1
     * posts it to /S/<seriesId>?d=3, and 2 posts a CommentEntity to the series path. The activity
     * then sets result code 1 with the text under RESULT and finishes right away, without waiting
     * for the success or error callback.
     */
    static void postComment(PostCommentActivity activity) {
        String commentDesc = activity.commentEdit.getText().toString();

        if (StringUtils.isBlank(commentDesc)) {

            Toast.makeText(activity, R.string.post_comment_empty, Toast.LENGTH_SHORT).show();
        } else {
            if (activity.commentType == 0) {
                ApiService service = new ApiServiceImpl();
                ApiRequest request = new ApiRequest<>(App.getContext());
                request.setApiPath("/P/" + activity.pictureId + "?d=3");
                request.setMethod(Integer.valueOf(0));
                request.setSuccessListener(new PostCommentSuccessCallback(activity));
                request.setErrorListener(new PostCommentErrorCallback(activity));
                request.setBody(commentDesc);
                Map<String, String> headers = new HashMap<>();
                // A new random UUID is generated for each call, so two taps send two different
                // header values.
                headers.put("x-wiw-ct", UUID.randomUUID().toString());
                request.setHeaders(headers);
                service.postPictureComment(request);
            } else if (activity.commentType == 1) {
                ApiService service = new ApiServiceImpl();
                ApiRequest request = new ApiRequest<>(App.getContext());
                request.setApiPath("/S/" + activity.seriesId + "?d=3");
                request.setMethod(Integer.valueOf(0));
                request.setSuccessListener(new PostCommentSuccessCallback(activity));
                request.setErrorListener(new PostCommentErrorCallback(activity));
                request.setBody(commentDesc);
                Map<String, String> headers = new HashMap<>();
                headers.put("x-wiw-ct", UUID.randomUUID().toString());
                request.setHeaders(headers);
                service.postSeriesComment(request);
            } else if (activity.commentType == 2) {
                ApiService service = new ApiServiceImpl();
                ApiRequest request = new ApiRequest<>(App.getContext());
                request.setApiPath("/S/" + activity.seriesId + "?d=3");
                request.setMethod(Integer.valueOf(0));
                request.setSuccessListener(new PostCommentSuccessCallback(activity));
                request.setErrorListener(new PostCommentErrorCallback(activity));
                // For type 2 the picture id travels in the body next to the text, while the path
                // names only the series.
                CommentEntity comment = new CommentEntity();
                comment.setContent(commentDesc);
                comment.setPictureId(activity.pictureId);
                request.setBody(comment);
                Map<String, String> headers = new HashMap<>();
                headers.put("x-wiw-ct", UUID.randomUUID().toString());
                request.setHeaders(headers);
                service.postSeriesPictureComment(request);
            }

            Intent intent = new Intent();
            intent.putExtra("RESULT", commentDesc);
            activity.setResult(1, intent);
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_comment);

        if (getIntent() != null) {
            commentType = getIntent()
                    .getIntExtra("COMMENT_TYPE", 0);

            if (commentType == 0) {

                pictureId = getIntent().getStringExtra(
                        "PICTURE_ID");

            } else if (commentType == 1) {

                seriesId = getIntent().getStringExtra(
                        "SERIES_ID");

            } else if (commentType == 2) {

                pictureId = getIntent().getStringExtra(
                        "PICTURE_ID");
                seriesId = getIntent().getStringExtra(
                        "SERIES_ID");
            }
        }

        // Each type needs its own ids to be non-blank; for example, type 2 with a picture id but a
        // blank series id shows the picture-and-series error and finishes.
        boolean canPost = true;
        if (commentType == 0) {
            if (StringUtils.isBlank(pictureId) ){
                canPost = false;

                Toast.makeText(this, R.string.post_comment_error_no_picture, Toast.LENGTH_SHORT).show();
            }

        } else if (commentType == 1) {
            if (StringUtils.isBlank(seriesId) ){
                canPost = false;

                Toast.makeText(this, R.string.post_comment_error_no_series, Toast.LENGTH_SHORT).show();
            }

        }  else if (commentType == 2) {
            if (StringUtils.isBlank(pictureId) || StringUtils.isBlank(seriesId)) {
                canPost = false;

                Toast.makeText(this, R.string.post_comment_error_no_picture_series, Toast.LENGTH_SHORT).show();
            }

        } else {
            canPost = false;

            Toast.makeText(this, R.string.post_comment_error_no_dataset, Toast.LENGTH_SHORT).show();
        }

        // finish() does not end onCreate, so this return is what keeps the view setup below from
        // running on a closing screen.
        if (!canPost) {
            finish();

            return;
        }

        stepBack = (RelativeLayout) findViewById(R.id.step_back);
        stepNext = (RelativeLayout) findViewById(R.id.step_next);

        stepBackImage = (ImageView) findViewById(R.id.step_back_image);
        stepNextImage = (ImageView) findViewById(R.id.step_next_image);

        stepTitle = (TextView) findViewById(R.id.step_title);
        stepTitle.setText(R.string.post_comment_title);

        // Posting is the only step here, so Next shows the done icon.
        stepNextImage.setImageResource(R.drawable.selector_post_done);

        stepBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Next starts disabled while the editor is empty.
        stepNext.setEnabled(false);
        stepNextImage.setEnabled(false);

        stepNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment(PostCommentActivity.this);
            }
        });

        commentEdit = (EditText) findViewById(R.id.post_comment_edittext);
        countText = (TextView) findViewById(R.id.post_comment_count);

        // The counter first shows the full allowance, and LengthFilter cuts input to maxLength
        // characters; for example, with 512, pasting 600 characters keeps the first 512.
        maxLength = AppSettings.getInstance().getMaxDescLength();

        countText.setText(String.valueOf(maxLength));

        commentEdit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength)
        });

        commentEdit.addTextChangedListener(new PostCommentCountWatcher(this));


    }

    /**
     * Runs after onCreate, so these values replace the ones just read from the intent; getInt
     * gives 0 if the key is missing.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);

            if (savedInstanceState != null) {
                commentType = savedInstanceState.getInt("COMMENT_TYPE");
                pictureId = savedInstanceState.getString("PICTURE_ID");
                seriesId = savedInstanceState.getString("SERIES_ID");
            }

    }

    /**
     * Uses the same keys as the intent extras, so onRestoreInstanceState reads them back the same
     * way.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putInt("COMMENT_TYPE", commentType);
            outState.putString("PICTURE_ID", pictureId);
            outState.putString("SERIES_ID", seriesId);
        }
    }

}
