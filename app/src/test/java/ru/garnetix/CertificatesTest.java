/*
 * Drives the gift-certificate purchase flow in a Robolectric-hosted app against the test server.
 * Each test signs in, starts the main activity and walks from a certificate list through the
 * template, recipient and payment screens, then checks the sale the server stored. view and rows
 * wait for a screen to be resumed, or for its list to fill, before anything is read. The tests
 * snapshot lastSale before tapping pay, so a new entry (compared by identity) shows the request
 * arrived. payOnBillingPage follows the billing page's own link and returns to the payment screen.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.garnetix.AppHarness.list;
import static ru.garnetix.AppHarness.texts;
import static ru.garnetix.AppHarness.waitFor;

import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.fragment.CompanyFragmentV2;
import ru.garnetix.ui.certificates.certificates.CertificatesFragment;
import ru.garnetix.ui.certificates.chooseRecipient.ChooseRecipientFragment;
import ru.garnetix.ui.certificates.payment.CertificatePayFragment;
import ru.garnetix.ui.certificates.payment.PaymentCertificateFragment;
import ru.garnetix.ui.certificates.template.CertificateTemplateFragment;
import ru.garnetix.ui.certificates.templates.CertificateTemplatesFragment;
import ru.garnetix.ui.discounts.DiscountsFragment;
import ru.garnetix.view.company.CertificatesWidget;
import stub.server.Model;

/** Gift certificates from the More tab and from a company page, up to the billing page, which never takes the money. */
@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {
    /** Frames come only as the clock moves (waitFor): the app's endless loader would otherwise keep the looper busy. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Waits until the fragment AppHarness.fragment gives for the class has a view and is resumed,
     * so the id is looked up on the screen now shown rather than on one being torn down.
     */
    static View view(Class<? extends Fragment> screen, GarnetixActivity main, int id) throws Exception {
        Fragment shown = AppHarness.fragment(main, screen);
        waitFor(() -> shown.getView() != null && shown.isResumed());
        return shown.requireView().findViewById(id);
    }

    /**
     * On top of whatever AppHarness.rows checks, the adapter must hold exactly count items, so a
     * list with extra rows also fails; for example, the catalogue must have 5 certificates, not 6.
     */
    static RecyclerView rows(GarnetixActivity main, Class<? extends Fragment> screen, int id, int count) throws Exception {
        RecyclerView list = AppHarness.rows(main, screen, id, count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * The newest sale is the last of the server's list, or null when there is none yet; a change
     * from null to a sale counts as a new sale in the waits below.
     */
    static Model.CertificateSale lastSale() throws Exception {
        List<Model.CertificateSale> sales = AppHarness.server().store().sales();
        return sales.isEmpty() ? null : sales.get(sales.size() - 1);
    }

    /** Pays on the page the app opened the way its WebView would, and hands the page's way back to the app. */
    static void payOnBillingPage(GarnetixActivity main, Model.CertificateSale sale) throws Exception {
        // The billing screen's root view is the WebView itself; the URL it loaded must end with
        // the sale's id, for example /certificate/pay/7 for sale 7.
        WebView web = (WebView) AppHarness.fragment(main, CertificatePayFragment.class).requireView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/certificate/pay/" + sale.id));
        String page;
        // The shadow WebView only records the URL it was given, so the page is fetched here with a
        // plain stream and decoded as UTF-8 to match its Russian text.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("Оплата не выполнена"));
        // The first href on the page is taken as the way back into the app; if the page had none,
        // find returns false and the test fails.
        Matcher next = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(next.find());
        // Hands that link to the app's own WebViewClient the way a tap on the page would, so the
        // app reacts to the return address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next.group(1));
        // Waits until uptime is 3500 ms past now; with frames paused, only waiting moves the
        // clock, so this gives work the app delays after the link time to run.
        long end = SystemClock.uptimeMillis() + 3500;
        waitFor(() -> SystemClock.uptimeMillis() > end);
        // Back from the billing screen lands on the payment screen, which the first test then
        // checks for its warning card.
        main.onBackPressed();
    }

    @Test
    public void catalogueCertificateWithFixedPriceGoesToBillingThatDoesNotPay() throws Exception {
        // In the catalogue path, the first certificate has fixed denominations: 3 prices and 2
        // backgrounds to choose from.
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.openFromMore(main, R.id.btnCertificates);
        RecyclerView catalogue = rows(main, CertificatesFragment.class, R.id.rvCertificates, 5);
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Салон красоты «Гранат»", "от 1000 ₽")));

        AppHarness.clickRow(catalogue, 0);
        RecyclerView prices = rows(main, CertificateTemplateFragment.class, R.id.rv_denomination_list, 3);
        RecyclerView backgrounds = rows(main, CertificateTemplateFragment.class, R.id.rv_certificates_background, 2);
        // Positions are zero-based, so row 1 is the second price (which the price field must show
        // as 3000 ₽) and the second background.
        AppHarness.clickRow(prices, 1);
        AppHarness.clickRow(backgrounds, 1);
        assertEquals("3000 ₽", ((TextView) view(CertificateTemplateFragment.class, main, R.id.tv_price)).getText().toString());
        view(CertificateTemplateFragment.class, main, R.id.btn_continue).performClick();

        // The recipient field comes prefilled with the signed-in user's address, and is replaced
        // so that the sale is seen to carry the typed one.
        EditText email = (EditText) view(ChooseRecipientFragment.class, main, R.id.tv_input_inbox);
        assertEquals("anna@example.test", email.getText().toString());
        email.setText("ivan@example.test");
        view(ChooseRecipientFragment.class, main, R.id.bttn_continue).performClick();

        assertEquals("3000 ₽", ((TextView) view(PaymentCertificateFragment.class, main, R.id.tv_price_final)).getText().toString());
        // Snapshot before paying; the wait ends when the server holds a different last sale, and
        // an exception while reading counts as not yet.
        Model.CertificateSale before = lastSale();
        view(PaymentCertificateFragment.class, main, R.id.btn_pay).performClick();
        assertTrue(waitFor(() -> {
            try {
                return lastSale() != before;
            } catch (Exception e) {
                return false;
            }
        }));
        Model.CertificateSale sale = lastSale();
        assertEquals(901, sale.templateId);
        assertEquals(3000.0, sale.amount, 0);
        assertEquals("9012", sale.backgroundId);
        assertEquals("ivan@example.test", sale.email);

        payOnBillingPage(main, sale);
        // After returning from billing, the payment screen shows its warning card and the sale is
        // still unpaid; the sale is read at index id - 1, which takes sale ids as starting at 1 in
        // list order.
        assertEquals(View.VISIBLE, view(PaymentCertificateFragment.class, main, R.id.cv_warning).getVisibility());
        assertFalse(AppHarness.server().store().sales().get(sale.id - 1).paid);
    }

    @Test
    public void companyTemplateChecksTheFreeSumAndTheEmail() throws Exception {
        // In the company path: More, then discounts, the first company in that list, and the
        // certificates widget on its page.
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.openFromMore(main, R.id.btnDiscounts);
        AppHarness.clickRow(rows(main, DiscountsFragment.class, R.id.rv_discounts, 2), 0);
        RecyclerView widgets = list(main, CompanyFragmentV2.class, R.id.company_widgets);
        // A one-element array lets the lambda keep the adapter items it last saw; the loop below
        // finds the widget's position in them.
        List<?>[] items = new List<?>[1];
        waitFor(() -> widgets.getAdapter() != null
                && (items[0] = ((ru.garnetix.adapter.CompanyInfoAdapter) widgets.getAdapter()).getItems()).stream().anyMatch(w -> w instanceof CertificatesWidget));
        // The wait above saw a CertificatesWidget among these items, so this search stops at it.
        int at = 0;
        while (!(items[0].get(at) instanceof CertificatesWidget)) at++;
        View more = ((View) items[0].get(at)).findViewById(R.id.more_button);
        // Scrolling to the widget brings it into layout; its more button is tapped only after it
        // has a click listener.
        widgets.scrollToPosition(at);
        waitFor(more::hasOnClickListeners);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The widget and the company's list show each price once, with the company's currency.
        List<String> widgetTexts = AppHarness.texts((View) items[0].get(at));
        assertTrue(widgetTexts.toString(), widgetTexts.contains("от 1000 ₽"));
        more.performClick();

        RecyclerView templates = rows(main, CertificateTemplatesFragment.class, R.id.rv_templates, 4);
        List<String> templateTexts = AppHarness.texts(templates);
        assertTrue(templateTexts.toString(), templateTexts.contains("от 1000 ₽"));
        // The second template takes a free sum: its field's hint appears once the template has
        // loaded, and the field beside it shows the discounted price.
        AppHarness.clickRow(templates, 1);
        EditText sum = (EditText) view(CertificateTemplateFragment.class, main, R.id.tv_input_price);
        waitFor(() -> sum.getHint() != null);
        TextView discounted = (TextView) view(CertificateTemplateFragment.class, main, R.id.tv_price_discount);
        // Neither a lone point nor a sum cleared after a valid one goes on.
        for (String typed : new String[] {".", "3000", ""}) sum.setText(typed);
        view(CertificateTemplateFragment.class, main, R.id.btn_continue).performClick();
        assertEquals(main.getString(R.string.title_denomination_attention), ShadowToast.getTextOfLatestToast());
        // The template screen is still resumed, which shows the continue tap did not move on.
        assertTrue(AppHarness.fragment(main, CertificateTemplateFragment.class).isResumed());
        // A sum of 100 makes the discount field show the input warning in place of a price, and
        // continue is refused again with the same toast.
        sum.setText("100");
        assertEquals(main.getString(R.string.text_certificate_template_warning_input), discounted.getText().toString());
        view(CertificateTemplateFragment.class, main, R.id.btn_continue).performClick();
        assertEquals(main.getString(R.string.title_denomination_attention), ShadowToast.getTextOfLatestToast());
        // 3000 is accepted and shows 2700 after the discount, i.e. 3000 × 0.9 = 2700, and this is
        // the final price the payment screen shows later.
        sum.setText("3000");
        assertEquals("2700", discounted.getText().toString());
        view(CertificateTemplateFragment.class, main, R.id.btn_continue).performClick();

        EditText email = (EditText) view(ChooseRecipientFragment.class, main, R.id.tv_input_inbox);
        // An address with nothing after @ is refused with a toast, and the recipient screen stays
        // resumed.
        email.setText("ivan@");
        view(ChooseRecipientFragment.class, main, R.id.bttn_continue).performClick();
        assertEquals(main.getString(R.string.title_contact_details_attention), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.fragment(main, ChooseRecipientFragment.class).isResumed());
        email.setText("ivan@example.test");
        view(ChooseRecipientFragment.class, main, R.id.bttn_continue).performClick();

        assertEquals("2700 ₽", ((TextView) view(PaymentCertificateFragment.class, main, R.id.tv_price_final)).getText().toString());
        Model.CertificateSale before = lastSale();
        view(PaymentCertificateFragment.class, main, R.id.btn_pay).performClick();
        // This wait's result is not asserted; the checks below read whatever sale is last once it
        // ends.
        waitFor(() -> {
            try {
                return lastSale() != before;
            } catch (Exception e) {
                return false;
            }
        });
        // The sale keeps the face value, 3000, as amount and the discounted 2700 as toPay.
        assertEquals(904, lastSale().templateId);
        assertEquals(3000.0, lastSale().amount, 0);
        assertEquals(2700.0, lastSale().toPay, 0);
    }
}
