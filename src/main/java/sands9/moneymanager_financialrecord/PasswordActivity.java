/*
 * Shows a lock screen that asks for the app password, lays out its header, entry field, show/hide
 * button and login button in code, and sizes text from the screen width. Settings come from the
 * preferences file named by mypreference: "Password" for the check, "Ukuran Teks" for text size
 * and "Colour" for the theme colour. A matching entry opens MainActivity with the extra "Pass" set
 * to 1; otherwise a toast explains the refusal.
 */
package sands9.moneymanager_financialrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordActivity extends Activity{

    /**
     * Assigned in onCreate before setTextViewSize or either listener reads it; an earlier read
     * would throw a NullPointerException.
     */
    SharedPreferences sharedpreferences;

    /**
     * Name of the private preferences file read for the password, colour and text-size settings.
     */
    public static final String mypreference = "mypref";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        //Ambil nilai dari SharedPreferences
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);


        //TEXTVIEW HEADER
        TextView tvHeader = findViewById(R.id.tvHeader_PA);
        // Top padding scales with screen width through dpAnySize_to_int, while bottom padding
        // stays a fixed 5 dp.
        tvHeader.setPadding(0,dpAnySize_to_int(15),0,dp_to_int(5));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        float ratio = 28.8f;
        // Header text size follows width: a 1080-pixel-wide screen gives 1080 / 28.8 = 37.5 sp.
        float wt = width / ratio;
        tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, wt);


        //IMAGE BUTTON
        final ImageButton ibView = findViewById(R.id.ib_view_password_PA);
        // Fixed ids let the RelativeLayout rules below refer to these views through getId(); rules
        // resolve at layout time, so a rule may name a view whose params are set later.
        ibView.setId(111111111);

        //EDIT TEXT
        final EditText et_PA = findViewById(R.id.et_PA);
        et_PA.setId(111111112);
        setTextViewSize(et_PA);
        et_PA.setPadding(dp_to_int(5),dp_to_int(5),dp_to_int(5),dp_to_int(5));

        RelativeLayout.LayoutParams paramET = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        paramET.setMargins(dp_to_int(5),0,0,0);
        // The field fills the width to the left of the button and is centered in the parent.
        paramET.addRule(RelativeLayout.LEFT_OF, ibView.getId());
        paramET.addRule(RelativeLayout.CENTER_IN_PARENT);
        et_PA.setLayoutParams(paramET);


        ibView.setBackgroundColor(Color.parseColor("#222222"));

        RelativeLayout.LayoutParams paramIB = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        paramIB.setMargins(0, 0, dp_to_int(5), 0);
        // Aligning to the field's top and bottom gives the button the field's height, and it is
        // pinned to the right edge.
        paramIB.addRule(RelativeLayout.ALIGN_TOP, et_PA.getId());
        paramIB.addRule(RelativeLayout.ALIGN_BOTTOM, et_PA.getId());
        paramIB.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramIB.addRule(RelativeLayout.CENTER_IN_PARENT);



        ibView.setLayoutParams(paramIB);

        // Transformasi Method Password dan Plain
        ibView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle acts only once text is typed; plain text is masked again, and any
                // other method switches the field to plain text.
                if (!et_PA.getText().toString().isEmpty()) {
                    if (et_PA.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                        et_PA.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        et_PA.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                }
            }
        });

        //TOMBOL LOGIN
        Button btLogin = findViewById(R.id.bt_PA);
        setTextViewSize(btLogin);
        btLogin.setPadding(dp_to_int(5),dp_to_int(5),dp_to_int(5),dp_to_int(5));

        RelativeLayout.LayoutParams paramBT = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        paramBT.setMargins(0, dp_to_int(5), 0, 0);
        paramBT.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramBT.addRule(RelativeLayout.BELOW, et_PA.getId());

        btLogin.setLayoutParams(paramBT);

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key reads as an empty string. The match test runs before the empty
                // test, so "Fill password" appears only when the stored password is not empty.
                String pass = sharedpreferences.getString("Password","");
                if (et_PA.getText().toString().equals(pass)){
                    Intent i = new Intent(PasswordActivity.this, MainActivity.class);
                    i.putExtra("Pass",1);
                    startActivity(i);
                } else if (et_PA.getText().toString().isEmpty()){
                    Toast toastEmptyPassword = Toast.makeText(PasswordActivity.this, "Fill password", Toast.LENGTH_SHORT);
                    toastEmptyPassword.show();
                } else {
                    Toast toastWrongPassword = Toast.makeText(PasswordActivity.this, "Wrong password", Toast.LENGTH_SHORT);
                    toastWrongPassword.show();
                }
            }
        });

        // Colour Preference
        if (sharedpreferences.contains("Colour")) {
            tvHeader.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btLogin.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            // Status bar colouring needs Lollipop (API 21), and the system-bar flag must be set
            // for setStatusBarColor to take effect.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            tvHeader.setBackgroundColor(Color.parseColor("#00574B"));
            btLogin.setBackgroundColor(Color.parseColor("#00574B"));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

    }

    /**
     * Converts dp to whole pixels with the display density, rounding to nearest; at density 2.0, 5
     * dp gives 10 px.
     */
    private int dp_to_int(int paramDp) {
        Resources r = this.getResources();
        int px = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                paramDp,
                r.getDisplayMetrics()
        ));
        return px;
    }

    /**
     * Treats paramDp as a size on a 720-pixel-wide screen and scales it to the real width before
     * converting. Example: paramDp 15 gives ratio 48, and a 1080-pixel width gives 1080 / 48 = 22
     * dp (integer division). paramDp must be between 1 and 720, since a larger value makes ratio
     * zero and the division throws.
     */
    private int dpAnySize_to_int(int paramDp) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        int ratio = 720 / paramDp;

        int px = dp_to_int(width / ratio);

        return px;
    }

    /**
     * Picks a width divisor from "Ukuran Teks": 48 for "Sangat Kecil", 42 for "Kecil", 30 for
     * "Besar" and 24 for "Sangat Besar". "Normal", a missing key or any other value gives 36, so a
     * 1080-pixel screen gets 30 sp.
     */
    private void setTextViewSize(TextView v) {
        //SIZING TEXT SETTING
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int wt;
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")){
            wt = width / 48;
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, wt);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")){
            wt = width / 42;
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, wt);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            wt = width / 30;
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, wt);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")){
            wt = width / 24;
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, wt);
        } else {
            wt = width / 36;
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, wt);
        }
    }

}
