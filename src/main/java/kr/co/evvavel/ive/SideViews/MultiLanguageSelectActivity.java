/*
 * Lets the user pick one of five app languages from image buttons, each paired with the text label
 * at the same array position. On creation it loads the language codes from the languages array
 * resource, wires the buttons, and highlights either the saved choice or a guess from the device
 * locale. A tap stores the code in GlobalApp and preferences, together with its index and a
 * display name under "currentLanguage", then calls setLanguage and closes. applySelection keeps
 * selectedIndex, the button backgrounds and the label weights in step.
 */
package kr.co.evvavel.ive.SideViews;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.databinding.ActivityMultiLanguageSelectBinding;

public class MultiLanguageSelectActivity extends BaseActivity {

    ActivityMultiLanguageSelectBinding binding;
    Context context;
    String[] languages;
    GlobalApp globalApp = GlobalApp.getInstance();
    String currentLanguage = ""; //리스트에 보여질 언어
    String systemLanguage = ""; //디폴트 언어
    int selectedIndex = -1; //최종적으로 눌러진 언어에 대한 인덱스
    Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMultiLanguageSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.language));

        context = getApplicationContext();
        // The array is indexed by the button positions 0 to 4 used in setupClicks, onSelect and
        // applySelection, so its order must match the button order.
        languages = getResources().getStringArray(R.array.languages);

        btnFunction();
        // setupClicks runs after btnFunction, so its back listener replaces the one set there;
        // both only finish.
        setupClicks();
        initSelection();
    }

    /*************************************************
     * 각 버튼 클릭 이벤트 바인딩 + 선택 처리
     ************************************************/
    private void setupClicks() {
        // 상단 뒤로가기
        binding.btnBack.setOnClickListener(v -> finish());

        // 언어 선택 버튼 클릭 → 공통 핸들러로 위임
        binding.btnKorean.setOnClickListener(v -> onSelect(0));
        // Indices follow the buttons' order: 0 Korean, 1 English, 2 Japanese, 3 Simplified
        // Chinese, 4 Traditional Chinese.
        binding.btnEnglish.setOnClickListener(v -> onSelect(1));
        binding.btnJapanese.setOnClickListener(v -> onSelect(2));
        binding.btnSimplifiedChinese.setOnClickListener(v -> onSelect(3));
        binding.btnTraditionalChinese.setOnClickListener(v -> onSelect(4));
    }

    /**
     * 저장된 인덱스가 있으면 그걸 선택하고, 없으면 시스템 언어로 추정해 선택을 반영
     */
    private void initSelection() {
        // A stored index outside 0 to languages.length - 1 is treated as no choice, and the system
        // locale decides the highlight instead.
        int saved = PreferenceManager.getInt(this, "languagePosition");
        if (saved >= 0 && saved < languages.length) {
            applySelection(saved);
        } else {
            // The guess also writes the "currentLanguage" display name, but it saves no
            // "languagePosition" or "language" value; only a tap in onSelect does.
            applySelection(guessSystemLanguageIndex());
        }
    }

    /**
     * 선택한 언어를 저장하고 앱 언어로 적용
     */
    private void onSelect(int idx) {
        //유효성 검사만 한다.
        if (idx < 0 || idx >= languages.length) return;
        //사용자가 누른 인덱스에 알맞은 string 값을 가져온다.
        String selectedLanguage = languages[idx];

        locale = Locale.getDefault();
        String script = locale.getScript();
        String country = locale.getCountry();

        // The app language is set first, and the "language" preference is then written from
        // GlobalApp's value, so the two stay the same.
        globalApp.setAppLanguage(selectedLanguage);
        PreferenceManager.setInt(this, "languagePosition", idx);
        PreferenceManager.setString(this, "language", globalApp.getAppLanguage());

        // 디스플레이용 문자열, 저장용 문자열은 시스템 기본 언어가 아닌 별도로 저장된다.
        switch (idx) {
            // Display names are fixed strings rather than resources, so they read the same in
            // every UI language. The default branch is not reached here, because idx was
            // range-checked above.
            case 0:
                PreferenceManager.setString(context, "currentLanguage", "한국어");
                break;
            case 1:
                PreferenceManager.setString(context, "currentLanguage", "English");
                break;
            case 2:
                PreferenceManager.setString(context, "currentLanguage", "日本語");
                break;
            case 3:
                PreferenceManager.setString(context, "currentLanguage", "中文(简体)");
                break;
            case 4:
                PreferenceManager.setString(context, "currentLanguage", "中文(繁體)");
                break;
            default:
                PreferenceManager.setString(context, "currentLanguage", "한국어");
                break;
        }

        // The highlight is updated before setLanguage and finish, so selectedIndex already holds
        // the new choice.
        applySelection(idx);
        setLanguage();//선택 언어로 설정 하고
        finish();
    }

    /**
     * Only the button whose position equals idx gets the selected background and a bold label. An
     * idx outside 0 to 4, such as -1, leaves every button unselected and every label regular.
     */
    private void applySelection(int idx) {
        selectedIndex = idx;

        ImageButton[] btns = new ImageButton[]{
                binding.btnKorean,
                binding.btnEnglish,
                binding.btnJapanese,
                binding.btnSimplifiedChinese,
                binding.btnTraditionalChinese
        };

        // 각 버튼에 대응하는 언어명을 표시하는 텍스트뷰 목록 (btnKorean <-> tvKorean 순서로 매칭)
        TextView[] tvs = new TextView[]{
                binding.tvKorean,
                binding.tvEnglish,
                binding.tvJapanese,
                binding.tvSimplifiedChinese,
                binding.tvTraditionalChinese
        };
        for (int i = 0; i < btns.length; i++) {
            // Only buttons are null-checked; the label at the same position is used without a
            // check.
            if (btns[i] == null) continue;
            if (i == idx) {
                //버튼 백그라운드 변경
                btns[i].setImageResource(R.drawable.bg_selected_language);
                // 해당 idx 텍스트뷰 폰트를 bold로 변경
                Typeface boldTypeface = getResources().getFont(R.font.pretendard_bold_font);
                tvs[i].setTypeface(boldTypeface);
            } else {
                btns[i].setImageResource(R.drawable.bg_none_language);
                // 나머지 텍스트뷰는 기본(regular) 폰트로 복원
                Typeface regularTypeface = getResources().getFont(R.font.pretendard_regular_font);
                tvs[i].setTypeface(regularTypeface);
            }
        }
    }


    /**
     * Maps the device locale to a button index and stores the matching display name. Chinese is
     * resolved by script first, then by region, otherwise Simplified; any other language falls
     * back to Korean.
     */
    private int guessSystemLanguageIndex() {
        Locale loc = Locale.getDefault();
        String lang = loc.getLanguage();
        String scriptName = loc.getScript(); // "Hans" / "Hant"
        String region = loc.getCountry(); // "TW" 등

        switch (lang) {
            case "ko":
                PreferenceManager.setString(context, "currentLanguage", "한국어");
                return 0;
            case "en":
                PreferenceManager.setString(context, "currentLanguage", "English");
                return 1;
            case "ja":
                PreferenceManager.setString(context, "currentLanguage", "日本語");
                return 2;
            case "zh":
                // For example, zh-Hant-CN returns 4 because the script is checked before the
                // region.
                if ("Hans".equalsIgnoreCase(scriptName)) {
                    PreferenceManager.setString(context, "currentLanguage", "中文(简体)");
                    return 3;
                }
                if ("Hant".equalsIgnoreCase(scriptName)) {
                    PreferenceManager.setString(context, "currentLanguage", "中文(繁體)");
                    return 4;
                }
                // With no script, Taiwan, Hong Kong and Macau map to Traditional (4); for example,
                // zh-SG falls through to Simplified (3).
                if ("TW".equalsIgnoreCase(region) || "HK".equalsIgnoreCase(region) || "MO".equalsIgnoreCase(region)) {
                    PreferenceManager.setString(context, "currentLanguage", "中文(繁體)");
                    return 4;
                }
                PreferenceManager.setString(context, "currentLanguage", "中文(简体)");
                return 3;
            // Any unlisted language, for example "fr", selects Korean at index 0.
            default:
                PreferenceManager.setString(context, "currentLanguage", "한국어");
                return 0;
        }
    }

    /*************************************************
     * 버튼 기능 관련
     ************************************************/
    private void btnFunction() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 removes the transition animation when this screen is left.
        overridePendingTransition(0,0);
    }
}
