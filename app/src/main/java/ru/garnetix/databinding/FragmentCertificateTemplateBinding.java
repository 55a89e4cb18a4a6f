/*
 * Holds typed references to the views of the certificate template layout, so screen code can reach
 * the continue button, the denomination and background lists, the price texts and the title labels
 * without doing its own id lookups. Either inflate overload builds
 * R.layout.fragment_certificate_template and passes the root to bind. bind looks up all twenty-two
 * child views in a fixed order inside a labeled block. If every lookup succeeds, the private
 * constructor stores the views in public final fields. At the first missing view the block ends
 * early and bind throws a NullPointerException naming that id. Once built, the object holds no
 * state besides these references.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot. Instances
 * come only from bind, because the constructor is private.
 */
public final class FragmentCertificateTemplateBinding implements ViewBinding {
    /**
     * The root of the inflated layout, kept private and exposed through getRoot. bind casts the
     * given view to ConstraintLayout, so a layout whose root is another type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final CardView cardCertificate;

    @NonNull
    public final CardView cvInputDenomination;

    @NonNull
    public final TextView discountValue;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineEndMain;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineStartMain;

    /**
     * A ConstraintLayout nested inside the root and looked up by id like any other child. It is a
     * different view from rootView.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final ImageView ivCertificateBackground;

    /**
     * Typed TextView, so callers get TextView methods on it. bind assigns whatever view has the id
     * iv_currency to that type.
     */
    @NonNull
    public final TextView ivCurrency;

    @NonNull
    public final ImageView ivDark;

    @NonNull
    public final RecyclerView rvCertificatesBackground;

    @NonNull
    public final RecyclerView rvDenominationList;

    /**
     * Typed EditText, so the entered price text can be read back from it. bind finds it under
     * tv_input_price.
     */
    @NonNull
    public final EditText tvInputPrice;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceDiscount;

    @NonNull
    public final TextView tvTimePeriod;

    @NonNull
    public final TextView tvTitleAppearance;

    @NonNull
    public final TextView tvTitleDenomination;

    @NonNull
    public final TextView tvTitleTemplate;

    @NonNull
    public final TextView tvTitleUsedFor;

    private FragmentCertificateTemplateBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnContinue, @NonNull CardView cardCertificate,
            @NonNull CardView cvInputDenomination, @NonNull TextView discountValue,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineEndMain,
            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineStartMain,
            @NonNull ConstraintLayout innerLayout, @NonNull ImageView ivCertificateBackground,
            @NonNull TextView ivCurrency, @NonNull ImageView ivDark,
            @NonNull RecyclerView rvCertificatesBackground,
            @NonNull RecyclerView rvDenominationList, @NonNull EditText tvInputPrice,
            @NonNull TextView tvPrice, @NonNull TextView tvPriceDiscount,
            @NonNull TextView tvTimePeriod, @NonNull TextView tvTitleAppearance,
            @NonNull TextView tvTitleDenomination, @NonNull TextView tvTitleTemplate,
            @NonNull TextView tvTitleUsedFor) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.cardCertificate = cardCertificate;
        this.cvInputDenomination = cvInputDenomination;
        this.discountValue = discountValue;
        this.guidelineEnd = guidelineEnd;
        this.guidelineEndMain = guidelineEndMain;
        this.guidelineStart = guidelineStart;
        this.guidelineStartMain = guidelineStartMain;
        this.innerLayout = innerLayout;
        this.ivCertificateBackground = ivCertificateBackground;
        this.ivCurrency = ivCurrency;
        this.ivDark = ivDark;
        this.rvCertificatesBackground = rvCertificatesBackground;
        this.rvDenominationList = rvDenominationList;
        this.tvInputPrice = tvInputPrice;
        this.tvPrice = tvPrice;
        this.tvPriceDiscount = tvPriceDiscount;
        this.tvTimePeriod = tvTimePeriod;
        this.tvTitleAppearance = tvTitleAppearance;
        this.tvTitleDenomination = tvTitleDenomination;
        this.tvTitleTemplate = tvTitleTemplate;
        this.tvTitleUsedFor = tvTitleUsedFor;
    }

    /**
     * Returns the root given to bind. For bindings made by inflate, this is the freshly inflated
     * layout, attached to a parent only if attachToParent was true.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the returned root has no parent and gets no layout
     * params from a container. The caller must add getRoot to a view hierarchy itself.
     */
    @NonNull
    public static FragmentCertificateTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCertificateTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view below. This way the call
        // returns the layout root itself, not the parent that attaching would return. parent is
        // still passed so that layout params are generated for the root.
        View root = inflater.inflate(R.layout.fragment_certificate_template, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it. The
        // view is attached before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view, not only one built by inflate. Each lookup searches the children of
     * rootView for a single id.
     */
    @NonNull
    public static FragmentCertificateTemplateBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor call
        // and falls through to the throw. Success returns from inside the block, so the code after
        // it runs only on failure.
        missingId: {
            // Lookups run in field order and stop at the first miss, so only the first absent view
            // is reported. For example, if tv_price and tv_title_used_for were both absent, the
            // message would name tv_price.
            id = net.garnetix.romanovna.R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            // This id comes from the imported ru.garnetix.R, whereas btn_continue came from
            // net.garnetix.romanovna.R. The lookup itself works the same way, searching the same
            // rootView.
            id = R.id.cardCertificate;
            CardView cardCertificate = ViewBindings.findChildViewById(rootView, id);
            if (cardCertificate == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.cv_input_denomination;
            CardView cvInputDenomination = ViewBindings.findChildViewById(rootView, id);
            if (cvInputDenomination == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.discount_value;
            TextView discountValue = ViewBindings.findChildViewById(rootView, id);
            if (discountValue == null) {
                break missingId;
            }

            // Guidelines are looked up like visible views, so a layout missing any of the four
            // guidelines fails binding even though guidelines draw nothing.
            id = R.id.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guidelineEndMain;
            Guideline guidelineEndMain = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEndMain == null) {
                break missingId;
            }

            id = R.id.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guidelineStartMain;
            Guideline guidelineStartMain = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStartMain == null) {
                break missingId;
            }

            id = R.id.inner_layout;
            ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.iv_certificate_background;
            ImageView ivCertificateBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivCertificateBackground == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.iv_currency;
            TextView ivCurrency = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrency == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.ivDark;
            ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
            if (ivDark == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.rv_certificates_background;
            RecyclerView rvCertificatesBackground = ViewBindings.findChildViewById(rootView, id);
            if (rvCertificatesBackground == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.rv_denomination_list;
            RecyclerView rvDenominationList = ViewBindings.findChildViewById(rootView, id);
            if (rvDenominationList == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tv_input_price;
            EditText tvInputPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvInputPrice == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tv_price_discount;
            TextView tvPriceDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceDiscount == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tv_time_period;
            TextView tvTimePeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvTimePeriod == null) {
                break missingId;
            }

            id = R.id.tv_title_appearance;
            TextView tvTitleAppearance = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleAppearance == null) {
                break missingId;
            }

            id = R.id.tv_title_denomination;
            TextView tvTitleDenomination = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDenomination == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tv_title_template;
            TextView tvTitleTemplate = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTemplate == null) {
                break missingId;
            }

            id = net.garnetix.romanovna.R.id.tv_title_used_for;
            TextView tvTitleUsedFor = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleUsedFor == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups have succeeded. The cast requires the
            // layout root to be a ConstraintLayout.
            return new FragmentCertificateTemplateBinding((ConstraintLayout) rootView, btnContinue,
                    cardCertificate, cvInputDenomination, discountValue, guidelineEnd,
                    guidelineEndMain, guidelineStart, guidelineStartMain, innerLayout,
                    ivCertificateBackground, ivCurrency, ivDark, rvCertificatesBackground,
                    rvDenominationList, tvInputPrice, tvPrice, tvPriceDiscount, tvTimePeriod,
                    tvTitleAppearance, tvTitleDenomination, tvTitleTemplate, tvTitleUsedFor);
        }
        // id still holds the value set just before the failed lookup. getResourceName turns it
        // into a readable package:type/entry name, and it throws Resources.NotFoundException if
        // these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers of inflate and bind see it only
        // at runtime, when the layout lacks the view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
