/*
 * A form row that holds one free-text answer, filled by typing or by speech dictation, or switched
 * to show fixed text instead. The constructor sets up the speech SDK, inflates the row and wires
 * the voice button. Each tap on that button opens a new recognition dialog, and its results are
 * appended to the edit text. Callers read the answer with getText and may pre-fill it with
 * setDraftContent; diseaseId is only stored and returned.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.utils.SpeechResultParser;

public class NewMultiInputInfoLayout extends LinearLayout{
    String tag = getClass().getSimpleName();
    private Context context;
    private TextView titleView;
    private TextView contentView;
    private TextView voiceView;
    EditText inputEdit;
    private int diseaseId;

    public NewMultiInputInfoLayout(Context context,int diseaseId){
        super(context);
        this.context=context;
        this.diseaseId=diseaseId;
        // 设置你申请的应用appid
        String param1 = "appid=YOUR_APP_ID";
        // Runs on every construction, before the voice button can open a recognition dialog.
        SpeechUtility.createUtility(this.context, param1);

        LayoutInflater layoutInflater=LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.new_multi_inputinfo_layout,this,true);
        titleView=(TextView) findViewById(R.id.tv_title_new_multi);
        inputEdit=(EditText) findViewById(R.id.et_new_multi);
        contentView=(TextView) findViewById(R.id.tv_content_new_multi);
        voiceView=(TextView) findViewById(R.id.tv_transform_voice_text_new_multi);
        voiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecognizerDialog mDialog = new RecognizerDialog(NewMultiInputInfoLayout.this.context, null);
                //设置参数
                //语言
                mDialog.setParameter("language", "zh_cn");
                //方言
                mDialog.setParameter("accent", "mandarin");

                // Each tap gets a new buffer that collects the parsed pieces of one dictation
                // session, so text from an earlier session is not appended again.
                final StringBuffer buffer = new StringBuffer();

                //设置监听
                mDialog.setListener(new RecognizerDialogListener() {
                    @Override
                    public void onResult(RecognizerResult recognizerResult, boolean b) {
                        String result = recognizerResult.getResultString();
                        result = SpeechResultParser.parseResult(result);
                        buffer.append(result);

                        // Only the final callback writes to the field, and it appends the whole
                        // buffer after the existing text instead of replacing it; e.g. existing
                        // "A" plus parsed pieces "B" and "C" gives "ABC".
                        if(b){

                            String s = inputEdit.getText().toString();
                            inputEdit.setText(s+buffer.toString());
                        }
                    }

                    @Override
                    public void onError(SpeechError speechError) {

                        // Errors are only logged, and the field keeps its current text.
                        LogUtils2.logError(tag,"ifly",speechError);

                    }
                });
                //显示窗口
                mDialog.show();
            }
        });
    }

    public int getDiseaseId() {
        return diseaseId;
    }
    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
}
    public void setTitle(String title){
        titleView.setText(title);
    }
    /**
     * Switches the row to read-only display by hiding the input and the voice button, and no
     * method here shows them again. getText still reads the hidden edit field, not this text.
     */
    public void setContent(String inputNum){

        inputEdit.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(inputNum);

    }
    public void setDraftContent(String draftContent) {

        inputEdit.setText(draftContent);
    }
    /**
     * Returns the typed or dictated text with leading and trailing whitespace removed; a blank
     * field gives an empty string.
     */
    public String getText(){
        return inputEdit.getText().toString().trim();
    }

}
