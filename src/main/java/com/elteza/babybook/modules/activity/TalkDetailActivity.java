/*
 * Shows one talk item's title and body, with reader settings for text size and background theme.
 * initView applies the saved wallpaper and font size and wires a settings dialog opened from the
 * toolbar menu. It also reads the title, the encrypted content and a thumb type from the intent
 * bundle, decrypting the content with the AES key and IV held in AppConfig. initData then puts
 * these on screen. For thumb type 3 the raw content is repaired into HTML entities by
 * formatContent and rendered with Html.fromHtml; other types show it as plain text. showLoading in
 * initView is matched by hideLoading at the end of initData.
 */
package com.elteza.babybook.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.elteza.babybook.R;
import com.elteza.babybook.data.AppConfig;
import com.elteza.common.base.BaseActivity;
import com.elteza.common.util.CryptoUtils;
import com.elteza.common.util.PreferenceUtils;
import com.elteza.common.views.dialog.BottomSettingDialog;
import com.elteza.common.views.title.ViewTopTitle;
import com.elteza.http.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.android.percent.support.PercentRelativeLayout;

import me.codeboy.android.aligntextview.AlignTextView;

public class TalkDetailActivity extends BaseActivity {
    @BindView(R.id.iv_thum)
    ImageView ivThum;

    /**
     * Created in initView and handed to every BottomSettingDialog the toolbar menu builds. They
     * change only the views and do not save the chosen values.
     */
    BottomSettingDialog.OnWallpaperSelectListener fontSizeListener;
    BottomSettingDialog.OnWallpaperSelectListener wallpaperListener;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_content)
    AlignTextView txtContent;
    @BindView(R.id.toolbar)
    ViewTopTitle toolbar;
    private String title;
    private String subtitle;
    private int thumbType;
    /**
     * Holds the decrypted text, or null if decryption failed. It stays unformatted, and formatting
     * is redone on each display.
     */
    private String content;
    @BindView(R.id.container)
    PercentRelativeLayout rlRoot;
    @BindView(R.id.sv)
    ScrollView sv;

    /**
     * Puts back the leading '&' on accented-letter entity names that lost it, prefixes '&' to the
     * quote, dot and dash entity names, and turns newlines into <br>. Example: "Cafeacute;" splits
     * into ["Cafe", ""]. In "Cafe" the character before the last is 'f', not '&', so the piece
     * becomes "Caf&e", and the result is "Caf&eacute;". Input that is already "Caf&eacute;" is
     * left as it is.
     */
    private String formatContent(String srt) {
        if (TextUtils.isEmpty(srt)) return "";

        String srt2 = "";
        //为缺少 & 的 Xgrave; 补上 &，还原为 &Xgrave; 实体
        if (srt.contains("grave;")) {
            // Limit -1 keeps trailing empty pieces, so the last element, the text after the final
            // "grave;", is appended back, and text ending in "grave;" rebuilds with nothing lost.
            String[] srt2Array = srt.split("grave;", -1);
            if (srt2Array.length > 0) {
                for (int i = 0; i < srt2Array.length - 1; i++) {
                    // The letter before each name is the last character of the piece. '&' goes in
                    // front of it when the piece is a lone letter or the character before that
                    // letter is not '&'. Empty pieces are left untouched.
                    if (srt2Array[i].length() == 1 || srt2Array[i].length() >= 2 && srt2Array[i].charAt(srt2Array[i].length() - 2) != '&') {
                        srt2Array[i] = srt2Array[i].substring(0, srt2Array[i].length() - 1) + "&" + srt2Array[i].substring(srt2Array[i].length() - 1, srt2Array[i].length());
                    }
                    srt2 += srt2Array[i] + "grave;";
                }
                srt2 += srt2Array[srt2Array.length - 1];
            }
        } else {
            srt2 = srt;
        }

        String srt3 = "";
        //为缺少 & 的 Xacute; 补上 &，还原为 &Xacute; 实体
        if (srt2.contains("acute;")) {
            // The same repair runs for "acute;" on the output of the grave pass.
            String[] srt3Array = srt2.split("acute;", -1);
            if (srt3Array.length > 0) {
                for (int i = 0; i < srt3Array.length - 1; i++) {
                    if (srt3Array[i].length() == 1 || srt3Array[i].length() >= 2 && srt3Array[i].charAt(srt3Array[i].length() - 2) != '&') {
                        srt3Array[i] = srt3Array[i].substring(0, srt3Array[i].length() - 1) + "&" + srt3Array[i].substring(srt3Array[i].length() - 1, srt3Array[i].length());
                    }
                    srt3 += srt3Array[i] + "acute;";
                }
                srt3 += srt3Array[srt3Array.length - 1];
            }
        } else {
            srt3 = srt2;
        }

        //&ldquo;&rdquo;&bdquo;&middot;&rsquo;&lsquo;&mdash;
        String srt4 = srt3.replace("ldquo;", "&ldquo;")
                .replace("rdquo;", "&rdquo;")
                .replace("bdquo;", "&bdquo;")
                .replace("middot;", "&middot;")
                .replace("rsquo;", "&rsquo;")
                .replace("lsquo;", "&lsquo;")
                .replace("mdash;", "&mdash;")
                .replace("\n","<br>");
        // Html.fromHtml ignores plain newlines, which is why they were turned into <br> above. The
        // extra <br> ends the body with a line break.
        return srt4+"<br>";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk_detail;
    }

    @Override
    protected int initView() {
        // Defaults are wallpaper 0, the light theme in applyTheme, and text size 22.
        int currWallpaper = PreferenceUtils.get(this, "curr_wallpaper_id", Integer.class, 0);
        int currSize = PreferenceUtils.get(this, "curr_font_size", Integer.class, 22);

        applyTheme(currWallpaper);

        //设置字体大小
        txtContent.setTextSize(currSize);

        //设置字体大小
        fontSizeListener = new BottomSettingDialog.OnWallpaperSelectListener() {
            @Override
            public void onSelect(BottomSettingDialog dialog, int size) {
                txtContent.setTextSize(size);
                if (thumbType == 3) {
                    Logger.log("before---->srt=" + content);
                    String formatted = formatContent(content);
                    Logger.log("affter---->end=" + formatted);
                    txtContent.setText(Html.fromHtml(formatted));
                } else {
                    txtContent.setText(content);
                }
                // Makes the AlignTextView measure and draw again with the new size.
                txtContent.requestLayout();
                txtContent.invalidate();
            }
        };
        //设置背景颜色
        wallpaperListener = new BottomSettingDialog.OnWallpaperSelectListener() {
            @Override
            public void onSelect(BottomSettingDialog dialog, int selectedId) {
                applyTheme(selectedId);
            }
        };
        toolbar.setMenuOnClickListener(new ViewTopTitle.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                new BottomSettingDialog.Builder(TalkDetailActivity.this)
                        .setFontSizeListener(fontSizeListener)
                        .setWallpaperListener(wallpaperListener)
                        .show();
            }
        });
        showLoading();
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getBundleExtra("intent_key_type");
            if (null != bundle) {
                title = bundle.getString("key_bundle_title");
                content = bundle.getString("key_bundle_content");

                try {
                    // Any decryption exception sets content to null, so initData leaves the body
                    // empty and shows only the title.
                    content = CryptoUtils.decrypt(content, AppConfig.getInstance().getAesKey(), AppConfig.getInstance().getAesIv());
                } catch (Exception e) {
                    e.printStackTrace();
                    content = null;
                }
                // getInt returns 0 when the key is absent, so only an explicit 3 selects the HTML
                // path.
                thumbType = bundle.getInt("key_bundle_thum");
                switch (thumbType) {
                    default:
                        break;
                }
            }
        }
        return 0;
    }

    /**
     * Ids 0 and 2 use light backgrounds with textPrimary text; ids 1 and 3 use dark backgrounds
     * with white_alpha_240 text. Any other id leaves the colours unchanged.
     */
    private void applyTheme(int id) {
        if (id == 0) {
            rlRoot.setBackgroundResource(R.color.c_F0F4F7);
            txtTitle.setTextColor(getResources().getColor(R.color.textPrimary));
            txtContent.setTextColor(getResources().getColor(R.color.textPrimary));
        } else if (1 == id) {
            rlRoot.setBackgroundResource(R.color.c_031634);
            txtTitle.setTextColor(getResources().getColor(R.color.white_alpha_240));
            txtContent.setTextColor(getResources().getColor(R.color.white_alpha_240));
        } else if (2 == id) {
            rlRoot.setBackgroundResource(R.color.c_E8DDCB);
            txtTitle.setTextColor(getResources().getColor(R.color.textPrimary));
            txtContent.setTextColor(getResources().getColor(R.color.textPrimary));
        } else if (3 == id) {
            rlRoot.setBackgroundResource(R.color.c_57683C);
            txtTitle.setTextColor(getResources().getColor(R.color.white_alpha_240));
            txtContent.setTextColor(getResources().getColor(R.color.white_alpha_240));
        }
    }

    @Override
    protected int initData() {
        if (!TextUtils.isEmpty(subtitle)) {

        }
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }
        // Null or empty content, including after failed decryption, leaves the body view
        // untouched.
        if (!TextUtils.isEmpty(content)) {
            if (thumbType == 3) {
                // content 保持原文，每次显示时再格式化，避免重复转义
                Logger.log("before---->srt=" + content);
                String formatted = formatContent(content);
                Logger.log("affter---->end=" + formatted);
                txtContent.setText(Html.fromHtml(formatted));
            } else {
                txtContent.setText(content);
            }
        }
        hideLoading();
        return 0;
    }

    @Override
    protected int loadOnlineData() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TalkDetailActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TalkDetailActivity.class.getSimpleName());
        super.onResume();
    }
}
