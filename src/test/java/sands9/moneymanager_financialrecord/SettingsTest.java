/*
 * Robolectric tests drive the Settings screen through its rows and dialogs, then check the shared
 * preferences it writes and how MainActivity and PasswordActivity react to them. Before each test
 * Seed writes one income of 1500 and one expense of 240.5 into the current book, so the totals are
 * known in advance. One test walks the colour, text-size, decimal-separator and currency choosers
 * and reads the results back on a fresh MainActivity. The other sets a password, follows the gate
 * from MainActivity through PasswordActivity and back, then turns the password off again.
 */
package sands9.moneymanager_financialrecord;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Settings settings;

    @Before
    public void start() {
        Robolectric.setupActivity(MainActivity.class);
        // Both rows go to the book in "book_id", which defaults to 1, leaving a balance of 1500 -
        // 240.5 = 1259.5 that the first test expects.
        Seed.transaction("01/03/2025", "Income", "Salary", "1500", "");
        Seed.transaction("01/03/2025", "Expenses", "Food", "240.5", "");
        // Settings is built after seeding, so its rows reflect the seeded preferences.
        settings = Robolectric.setupActivity(Settings.class);
    }

    /**
     * Clicks a row, which opens a list dialog, then picks the zero-based item of the newest alert
     * dialog.
     */
    private void choose(int id, int item) {
        settings.findViewById(id).performClick();
        shadowOf(Seed.dialog()).clickOnItem(item);
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void eachItemWritesItsPreferenceAndMainFollows() {
        assertEquals("Colour\nPurple", text(R.id.tvColour_ST));
        // Baseline text size, taken from a MainActivity built before any setting changes.
        float normalSize = Robolectric.setupActivity(MainActivity.class).tvSaldo_MA.getTextSize();

        choose(R.id.tvColour_ST, 2);
        assertEquals("#0D47A1", Seed.prefs().getString("Colour", ""));
        assertEquals("Colour\nBlue", text(R.id.tvColour_ST));
        choose(R.id.tvUkuranTeks_ST, 4);
        assertEquals("Sangat Besar", Seed.prefs().getString("Ukuran Teks", ""));
        assertEquals("Text Size\nVery Large", text(R.id.tvUkuranTeks_ST));
        choose(R.id.tvDecimal_ST, 1);
        assertEquals("Comma (1.234.567,89)", Seed.prefs().getString("Decimal Separator", ""));
        choose(R.id.tvCurrency_ST, 1);
        assertEquals("€", Seed.prefs().getString("1Currency Symbol", ""));
        assertEquals("EUR", Seed.prefs().getString("1Currency Name", ""));
        assertEquals("Currency\nEUR (€)", text(R.id.tvCurrency_ST));

        // A new MainActivity is built so it reads the preferences just written.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // 1259.5 is shown with a dot for thousands and a comma for decimals under the comma
        // separator, while 1500 shows no fraction.
        assertEquals("Balance\n€ 1.259,5", main.tvSaldo_MA.getText().toString());
        assertEquals("Income\n€ 1.500", main.tvPemasukan_MA.getText().toString());
        assertEquals(Color.parseColor("#0D47A1"), ((ColorDrawable) main.findViewById(R.id.rlHeader_MA).getBackground()).getColor());
        assertTrue(main.tvSaldo_MA.getTextSize() > normalSize);
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordGuardsMainUntilTheRightOneIsGiven() {
        settings.findViewById(R.id.tvPassword_ST).performClick();
        // Pressing OK with an empty field only shows a toast and leaves "Password enable" at 0.
        Seed.dialog().findViewById(R.id.btOk_puebn).performClick();
        assertEquals("Fill password", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Seed.prefs().getInt("Password enable", 0));
        ((EditText) Seed.dialog().findViewById(R.id.et_puebn)).setText("1234");
        Seed.dialog().findViewById(R.id.btOk_puebn).performClick();
        assertEquals(1, Seed.prefs().getInt("Password enable", 0));
        assertEquals("1234", Seed.prefs().getString("Password", ""));
        assertEquals("Password\nOn", text(R.id.tvPassword_ST));

        // With the password on, a fresh MainActivity starts PasswordActivity and finishes itself
        // instead of staying open.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue(main.isFinishing());
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, gate).setup().get();
        // The input and the show/hide toggle are looked up by fixed numeric ids rather than by
        // R.id names.
        EditText input = password.findViewById(111111112);
        password.findViewById(R.id.bt_PA).performClick();
        assertEquals("Fill password", ShadowToast.getTextOfLatestToast());
        input.setText("12");
        password.findViewById(R.id.bt_PA).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(password).getNextStartedActivity());
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each click on the toggle switches the input between masked and plain text.
        password.findViewById(111111111).performClick();
        assertTrue(input.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        password.findViewById(111111111).performClick();
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        input.setText("1234");
        password.findViewById(R.id.bt_PA).performClick();
        Intent granted = shadowOf(password).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), granted.getComponent().getClassName());
        assertEquals(1, granted.getIntExtra("Pass", 0));
        main = Robolectric.buildActivity(MainActivity.class, granted).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());

        settings.findViewById(R.id.tvPassword_ST).performClick();
        // A second click turns the password off without a dialog; the default of 1 proves that 0
        // was actually written.
        assertEquals(0, Seed.prefs().getInt("Password enable", 1));
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity());
    }
}
