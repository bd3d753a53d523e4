/*
 * Builds a dialog for adding one dish and its options to the order. Single-choice specs become
 * radio groups with a preselected default, and multi-choice specs become tappable chips that carry
 * counts. Every selection is kept in specResult. Each change runs onSpecChanged, which sums the
 * extra prices of the selections and redraws both the regular and the member price. OK hands the
 * dish and the collected selections to the presenter. Both buttons dismiss the dialog.
 */
package com.lorrara.cafeteria.bot.order

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.forEach
import androidx.recyclerview.widget.RecyclerView

import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.CustomTypefaceSpan
import com.lorrara.cafeteria.bot.common.DialogController
import com.lorrara.cafeteria.bot.common.GridRadioGroup
import com.lorrara.cafeteria.bot.common.ResourcesHelper
import com.lorrara.cafeteria.bot.common.asPriceText
import com.lorrara.cafeteria.bot.common.dp
import com.lorrara.cafeteria.bot.common.sp
import com.lorrara.cafeteria.bot.repo.data.Dish
import com.lorrara.cafeteria.bot.repo.data.OrderDish
import com.lorrara.cafeteria.bot.repo.data.Spec
import com.lorrara.cafeteria.bot.repo.data.SpecItem
import com.lorrara.cafeteria.bot.repo.data.Special
import com.nex3z.flowlayout.FlowLayout

class AddCategoryDishDialog(
    private val resourcesHelper: ResourcesHelper? = null,
    private val presenter: OrderPresenter? = null,
    private val dishItem: Dish? = null
) : DialogController() {

    /**
     * Current selections. A single-choice spec stores its one chosen item under spec.id. A chip
     * stores itself under sideDishID while its count is above zero. The values are the same
     * objects the views render, so a count changed on a chip feeds straight into the price totals.
     */
    private var specResult = SparseArray<SpecItem>()

    /**
     * The chip's tag holds its SpecItem. Unavailable items are ignored. Only when tryIncrease
     * accepts the step is the item recorded, the totals recomputed and the chip redrawn.
     */
    private val onAdd = View.OnClickListener {
        val specItem = it.tag as SpecItem
        if (specItem.isUnavailable()) {
            return@OnClickListener
        }
        if (specItem.tryIncrease()) {
            specResult.put(specItem.sideDishID, specItem)
            onSpecChanged()
            resourcesHelper?.run {
                renderSpecItem(this, it, specItem)
            }
        }
    }

    /**
     * The minus icon sits inside the chip, so its SpecItem is read from the parent's tag. At count
     * zero the item leaves specResult; otherwise it stays with the lower count.
     */
    private val onRemove = View.OnClickListener {
        val specLayout = it.parent as View
        val specItem = specLayout.tag as SpecItem
        specItem.count = specItem.count - 1
        if (specItem.count == 0) {
            specResult.remove(specItem.sideDishID)
        }
        onSpecChanged()
        resourcesHelper?.run {
            renderSpecItem(this, specLayout, specItem)
        }
    }

    override fun onCreateDialog(savedViewState: Bundle?): Dialog {
        // Needs an attached activity, because both activity!! calls throw otherwise. The view is
        // inflated without a parent because the AlertDialog provides the container.
        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater
        val contentView = inflater.inflate(R.layout.layout_add_category_dish, null, false)
        buildContentView(contentView)
        builder.setView(contentView)
        return builder.create()
    }

    private fun buildContentView(root: View) {
        val dishName = root.findViewById<AppCompatTextView>(R.id.new_title)
        // priceView is lateinit, and this is its only assignment. The onSpecChanged call at the
        // end of this method depends on it already being set.
        priceView = root.findViewById(R.id.dishPrice)
        dishItem?.run { dishName.text = name }

        val linearLayout = root.findViewById<LinearLayout>(R.id.dynamic_content)

        dishItem?.specs?.run {
            // type 0: single choice categories, type 1: multi choice ingredients
            val categoryItems = groupBy { it.type }
            // All single-choice sections are added before all multi-choice ones, whatever their
            // order in specs. Specs of any other type produce no section.
            categoryItems[Spec.SPEC_TYPE_SINGLE]?.forEach { spec ->
                linearLayout.addView(buildDivider(root.context))
                linearLayout.addView(buildTitleView(root.context, spec.category))
                linearLayout.addView(buildRadioGroup(root.context, spec))
            }
            categoryItems[Spec.SPEC_TYPE_MULTIPLE]?.forEach { multiSpec ->
                linearLayout.addView(buildDivider(root.context))
                linearLayout.addView(buildTitleView(root.context, multiSpec.category))
                linearLayout.addView(buildFlowLayout(root.context, multiSpec))
            }
        }

        root.findViewById<AppCompatButton>(R.id.ok).setOnClickListener {
            dishItem?.run {
                // The specs list holds the selected items in ascending key order, via the toList
                // extension at the end of this class.
                presenter?.addDish(OrderDish(dish = this, specs = specResult.toList()))
            }
            dismissDialog()
        }
        root.findViewById<AppCompatButton>(R.id.cancel).setOnClickListener {
            dismissDialog()
        }
        // First price render. buildRadioGroup has already put each single spec's default into
        // specResult, so the prices of the default choices are included from the start.
        onSpecChanged()
    }


    private fun buildFlowLayout(context: Context, multiSpec: Spec): FlowLayout {
        val flowLayout = FlowLayout(context)
        val layoutParams = ViewGroup.MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT).also {
            // This top margin is in raw pixels, while the spacings below go through dp.
            it.topMargin = 15
        }
        flowLayout.layoutParams = layoutParams
        flowLayout.setChildSpacing(12.dp.toInt())
        flowLayout.setRowSpacing(12.dp)

        multiSpec.items.forEach { specItem ->
            val specCopy = specItem.copy().let {
                it.id = multiSpec.id
                it.category = multiSpec.category
                it.type = multiSpec.type
                it
            }
            // Without a resourcesHelper no chips are inflated, so the flow layout stays empty.
            resourcesHelper?.run {
                val specItemLayout =
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_ingredient_item, flowLayout, false
                    )
                specItemLayout.tag = specCopy
                renderSpecItem(this, specItemLayout, specCopy)
                flowLayout.addView(specItemLayout)
            }
        }
        return flowLayout
    }

    private fun renderSpecItem(resourcesHelper: ResourcesHelper, specItemView: View, specItem: SpecItem) {
        val special: Special? = specItem.specialPrices?.getOrNull(0)
        val extraPrice: Int = specItem.extraPrice
        // Example: with max() of 2 and count 2, the chip is disabled, drawn at 0.4 alpha and no
        // longer reacts to taps. Any count above zero highlights it, which shows the minus icon
        // and the count.
        val isDisabled: Boolean = specItem.count == specItem.max()
        val isHighlight: Boolean = specItem.count > 0

        specItemView.apply {
            // Listeners are bound again on every render. onRemove finds the item through the
            // parent's tag, and onAdd through this view's own tag.
            findViewById<AppCompatImageView>(R.id.minusV).setOnClickListener(onRemove)
            findViewById<AppCompatImageView>(R.id.minusV).visibility =
                if (isHighlight) View.VISIBLE else View.GONE
            setOnClickListener(onAdd)
            findViewById<AppCompatTextView>(R.id.countTv).visibility =
                if (isHighlight) View.VISIBLE else View.GONE
            isSelected = isHighlight
            findViewById<AppCompatTextView>(R.id.nameTv).text = SpannedString(SpannableStringBuilder().run {
                nameOf(
                    this,
                    resourcesHelper,
                    specItem,
                    isDisabled,
                    isHighlight
                )
            })
            findViewById<AppCompatTextView>(R.id.priceTv).text =
                SpannedString(SpannableStringBuilder().apply {
                    toPriceSpan(
                        this,
                        resourcesHelper,
                        special,
                        extraPrice,
                        isDisabled,
                        isHighlight
                    )
                })
            // Selected chips get a coloured background. Resource id 0 clears the background.
            findViewById<Layer>(R.id.namePriceLayer)
                .setBackgroundResource(getSpecItemBackgroundRes(isHighlight))
            findViewById<AppCompatTextView>(R.id.countTv).text =
                resourcesHelper.getString(R.string.count_holder, specItem.count)
            alpha = if (isDisabled) 0.4f else 1f
            isEnabled = !isDisabled
        }
    }

    private fun nameOf(
        ssb: SpannableStringBuilder,
        resourcesHelper: ResourcesHelper,
        specItem: SpecItem,
        isDisabled: Boolean,
        isHighlight: Boolean
    ): SpannableStringBuilder {
        // The disabled colour wins over the highlight colour, so a maxed-out chip is dimmed even
        // though its count is above zero.
        val color: CharacterStyle = when {
            isDisabled -> {
                ForegroundColorSpan(resourcesHelper.getColor(R.color.white_a40))
            }
            isHighlight -> {
                ForegroundColorSpan(resourcesHelper.getColor(R.color.white))
            }
            else -> {
                ForegroundColorSpan(resourcesHelper.getColor(R.color.white_a80))
            }
        }
        val start = ssb.length
        ssb.append(specItem.name)
        ssb.setSpan(color, start, ssb.length, SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }

    private fun toPriceSpan(
        ssb: SpannableStringBuilder,
        resourcesHelper: ResourcesHelper,
        memberPrice: Special?,
        price: Int,
        isDisabled: Boolean,
        isHighlight: Boolean
    ) {
        // If the font cannot be loaded, no price text is appended; the name still shows.
        val font: Typeface = resourcesHelper.getFont(R.font.din_light) ?: return
        val memberPriceSpan: CharacterStyle = when {
            isDisabled -> {
                CustomTypefaceSpan(font, resourcesHelper.getColor(R.color.lorrara_green_a40))
            }
            isHighlight -> {
                CustomTypefaceSpan(font, resourcesHelper.getColor(R.color.lorrara_green))
            }
            else -> {
                CustomTypefaceSpan(font, resourcesHelper.getColor(R.color.lorrara_green_a50))
            }
        }
        val plainPrice: CharacterStyle = when {
            isDisabled -> {
                CustomTypefaceSpan(font, resourcesHelper.getColor(R.color.white_a34))
            }
            isHighlight -> {
                CustomTypefaceSpan(font, resourcesHelper.getColor(R.color.white_a40))
            }
            else -> {
                CustomTypefaceSpan(font, resourcesHelper.getColor(R.color.white_a34))
            }
        }
        // The member price comes first as " + price/", and the plain price follows as "+ price"
        // only when it is above zero. Example: special 200 and extra 0 give only the member part.
        // Special absent and extra 300 give only "+ " followed by the text of 300.
        memberPrice?.run {
            var start = ssb.length
            ssb.append(" + ").append(memberPrice.price.asPriceText()).append("/")
            ssb.setSpan(memberPriceSpan, start, ssb.length, SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (price > 0) {
            val start = ssb.length
            ssb.append("+ ").append(price.asPriceText())
            ssb.setSpan(plainPrice, start, ssb.length, SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }


    private fun buildDivider(context: Context): View {
        // The height and the margins are raw pixels.
        val height = 2
        return View(context).apply {
            val dividerLayoutParams = LinearLayout.LayoutParams(MATCH_PARENT, height).apply {
                topMargin = 15
                bottomMargin = 15
            }
            layoutParams = dividerLayoutParams
            // resources!! throws if the controller has no resources, which happens before it is
            // attached.
            val color: Int = ResourcesCompat.getColor(this@AddCategoryDishDialog.resources!!, R.color.black_11, null)
            setBackgroundColor(color)
        }
    }

    private fun buildTitleView(context: Context, title: String): AppCompatTextView {
        return AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            text = title
            setTextColor(ResourcesCompat.getColor(this@AddCategoryDishDialog.resources!!, R.color.stack, null))
        }
    }

    private fun buildRadioGroup(context: Context, spec: Spec): ViewGroup {
        val radioGroup: GridRadioGroup<SpecItem> =
            GridRadioGroup<SpecItem>(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 10
                }
                layoutResource = R.layout.layout_category_item
            }

        // Unlike the chips, radio items are stamped in place on spec.items, with the spec's id and
        // category but not its type.
        spec.items.forEach { item ->
            item.id = spec.id
            item.category = spec.category
        }
        // The default is the first item whose isDefault is true, otherwise the first item. An
        // empty items list makes first() throw.
        val defaultItem: SpecItem = spec.items.firstOrNull { it.isDefault == true } ?: spec.items.first()

        // add default item to specResult
        specResult.put(spec.id, defaultItem)

        // The default is recorded above even when no buttons are built. The listener replaces the
        // spec's single entry, so only one choice per spec is ever held.
        if (resourcesHelper != null) {
            radioGroup.addRadioButtons(
                buttons = spec.items,
                defaultCheckPosition = spec.items.indexOf(defaultItem),
                binder = { radioButton, item, checked ->
                    radioButton.text = specNameOf(resourcesHelper, item, checked)
                },
                listener = { specItem ->
                    specResult.put(spec.id, specItem)
                    onSpecChanged()
                }
            )
        }
        return radioGroup
    }

    /**
     * Radio labels are never drawn as disabled. checked alone decides whether the name and price
     * are highlighted.
     */
    private fun specNameOf(resourcesHelper: ResourcesHelper, data: SpecItem, checked: Boolean): SpannedString {
        val ssb = SpannableStringBuilder()
        nameOf(ssb, resourcesHelper, data, false, checked)
        toPriceSpan(
            ssb,
            resourcesHelper,
            data.specialPrices?.getOrNull(0),
            data.extraPrice,
            false,
            checked
        )
        return SpannedString(ssb)
    }

    private lateinit var priceView: AppCompatTextView

    /**
     * Every selection counts at least once, so a radio choice whose count is 0 still adds its
     * price. The member total uses each item's first special price and falls back to extraPrice.
     * Example: base 1000 with special 900, plus one chip at count 2 with extra 150 and special
     * 100, gives regular 1300 and member 1100.
     */
    private fun onSpecChanged() {
        var totalExtraPrice = 0
        var totalMemberExtraPrice = 0
        specResult.forEach { _, u ->
            val count = u.count.coerceAtLeast(1)
            totalExtraPrice += u.extraPrice * count
            val price = u.specialPrices?.getOrNull(0)?.price ?: u.extraPrice
            totalMemberExtraPrice += price * count
        }
        // Nothing is drawn when the dish has no raw data or no resourcesHelper is available.
        dishItem?.raw?.run {
            val totalPrice = price + totalExtraPrice
            val price = (specialPrices?.getOrNull(0)?.price
                ?: this.price) + totalMemberExtraPrice
            resourcesHelper?.run { updatePrice(this, priceView, totalPrice, price) }
        }
    }

    /**
     * The member price leads in the view's own style after "¥ ". " / regular" follows with an
     * absolute pixel size taken from 50.sp and a dim colour.
     */
    private fun updatePrice(resourcesHelper: ResourcesHelper, textView: AppCompatTextView, price: Int, memberPrice: Int) {
        textView.text = SpannedString(SpannableStringBuilder().apply {
            append("¥ ").append(memberPrice.asPriceText())
            val priceStyles = arrayOf(
                AbsoluteSizeSpan(50.sp.toInt(), false),
                ForegroundColorSpan(resourcesHelper.getColor(R.color.white_a34))
            )
            val start = length
            append(" / ").append(price.asPriceText())
            priceStyles.forEach {
                setSpan(it, start, length, SPAN_INCLUSIVE_EXCLUSIVE)
            }
        })
    }


    /**
     * Values are read by index, which SparseArray keeps in ascending key order. A null receiver
     * returns null instead of an empty list.
     */
    private fun <C> SparseArray<C>?.toList(): List<C>? {
        this ?: return null
        return List(this.size()) {
            valueAt(it)
        }
    }

    /**
     * A fixed width value and a wrap-content height are handed to DialogController.
     */
    override fun preferWidth(): Int {
        return 1000
    }

    override fun preferHeight(): Int {
        return WRAP_CONTENT
    }

    /**
     * Returns a colour resource used as the chip background. 0 means no background.
     */
    private fun getSpecItemBackgroundRes(isHighlight: Boolean): Int {
        return if (isHighlight) {
            R.color.lorrara_green_a50
        } else 0
    }
}
