/*
 * Shows one customer's profile and lets the user act on it, driven by a Moxy presenter built from
 * the "id" intent extra. The presenter loads the data and pushes text, visibility and click setup
 * back through the CustomerView callbacks, while user actions (editing the payment day, removal,
 * sharing, calling, email, tapping the avatar) go back to the presenter or out to other apps
 * through intents. Three state methods switch the screen between progress, error and content
 * layouts. onCreate must inflate the binding before any view callback runs, because binding throws
 * while _binding is null.
 */
package ru.talneren.superdom.presentation.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RelativeLayout
import android.widget.Toast

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.stfalcon.frescoimageviewer.ImageViewer

import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.core.page.StatusBar
import ru.talneren.superdom.core.utils.logException
import ru.talneren.superdom.core.utils.PhoneNumberPrefixFormatterUtil
import ru.talneren.superdom.core.image.MyBlurScript
import ru.talneren.superdom.data.http.items.CustomImage
import ru.talneren.superdom.databinding.ActivityCustomerBinding
import ru.talneren.superdom.presentation.activity.boundary.CustomerView
import ru.talneren.superdom.presentation.dialog.MyAlertDialog
import ru.talneren.superdom.presentation.dialog.MyProgressDialog
import ru.talneren.superdom.presentation.dialog.PaymentDateDialog
import ru.talneren.superdom.presentation.presenter.CustomerPresenter

class CustomerActivity : MvpAppCompatActivity(), CustomerView {

    /**
     * Set once in onCreate and never cleared here. It is read only through binding, which fails
     * fast via requireNotNull if used before inflation.
     */
    private var _binding: ActivityCustomerBinding? = null

    private lateinit var progressDialog: MyProgressDialog
    /**
     * Replaced on every initAvatar call, so this field holds only the target of the latest avatar
     * load.
     */
    private var avatarTarget: Target? = null

    @InjectPresenter
    lateinit var presenter: CustomerPresenter

    @ProvidePresenter
    fun provide(): CustomerPresenter {
        // A missing "id" extra falls back to "-1", so the presenter is always built with a
        // non-null id.
        val customerId = intent.getStringExtra("id") ?: "-1"
        return CustomerPresenter(customerId)
    }

    val binding get() = requireNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme runs before inflation so the inflated views pick up the dark theme's
        // attributes.
        if (MyApplication.getInstance().isNightModeEnabled) {
            setTheme(R.style.DarkThemeActivityTransparent)
        }
        _binding = ActivityCustomerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        progressDialog = MyProgressDialog(this)

        // The first load runs on every onCreate. The update button reruns the same call, so a
        // retry goes through the same path as the first load.
        presenter.loadCustomerData()
        binding.updateButton.setOnClickListener { presenter.loadCustomerData() }
        binding.removeLayout.setOnClickListener { presenter.askForRemoveCustomer() }
    }

    private fun setupToolbar() {
        // The cast requires the toolbar's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException. A top margin equal to the status bar height places the toolbar just
        // below it.
        val params = binding.toolbar.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = StatusBar.getHeight(this)
        binding.toolbar.layoutParams = params
        setSupportActionBar(binding.toolbar)
        val upArrow = resources.getDrawable(R.drawable.abc_ic_ab_back_material)
        // SRC_ATOP tints the back arrow white while keeping the icon's own alpha shape.
        upArrow.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(upArrow)
        }
    }

    ///////////////////////////////////////ДЕЙСТВИЯ ПО ОБНОВЛЕНИЮ ПЛАТЕЖА

    override fun setPaymentDateVisibility(visibility: Boolean) {
        binding.paymentDateLayout.visibility = if (visibility) VISIBLE else GONE
    }

    override fun setPaymentDateText(text: String) {
        binding.paymentDate.text = text
    }

    /**
     * The payment day is editable only after the presenter calls this. currentDay is captured by
     * the listener and passed to the dialog as its starting value on every tap.
     */
    override fun initPaymentLayoutEdit(currentDay: Int) {
        binding.editIcon.visibility = VISIBLE
        binding.paymentDateLayout.isClickable = true
        binding.paymentDateLayout.setOnClickListener { openSelectDialog(currentDay) }
    }

    private fun openSelectDialog(currentDate: Int) {
        val d = PaymentDateDialog(this, R.style.BottomSheetDialog, currentDate)
        d.setOnValueSavedListener(object : PaymentDateDialog.OnValueSavedListener {
            override fun onSaved(day: Int) {
                // The chosen day goes straight to the presenter, which does the saving.
                presenter.updatePaymentDay(day)
            }
        })
        d.show()
    }

    override fun askForRemoveCustomer() {
        val dialog = MyAlertDialog(this)
        dialog.setTitle("Удаление")
        dialog.setBody("Вы действительно хотите удалить этого человека из помещения?")
        // Passing null for the negative button means cancelling only closes the dialog; only the
        // positive button triggers removeCustomer.
        dialog.setNegativeButton("отмена", null)
        dialog.setPositiveButton("удалить", object : MyAlertDialog.OnPositiveButtonClicked {
            override fun setOnPositiveButtonClicked() {
                presenter.removeCustomer()
            }
        })
        dialog.setCancelable(true)
        dialog.show()
    }
    ////////////////////////////////////////////////////////

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the home-up arrow, triggers back navigation before the
        // default handling runs.
        super.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun setNameText(text: String) {
        binding.name.text = text
    }

    override fun setPhoneText(text: String) {
        binding.phoneText.text = text
    }

    override fun initPhoneClick(phone: String) {
        binding.phoneLayout.setOnClickListener {
            try {
                startActivity(
                    Intent(Intent.ACTION_DIAL)
                        .setData(Uri.parse("tel:" + PhoneNumberPrefixFormatterUtil.getPhoneNumber(phone)))
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Приложения не найдено", Toast.LENGTH_SHORT).show()
                logException(this, e)
            }
        }
    }

    override fun setEmailText(text: String) {
        binding.emailText.text = text
    }

    override fun initEmailClick(email: String) {
        binding.emailLayout.setOnClickListener { goSendEmail(email) }
    }

    override fun setStatusText(text: String) {
        binding.status.text = text
    }

    override fun setDateText(text: String) {
        binding.dateCreated.text = text
    }

    override fun setPhoneLayVisibility(visibility: Boolean) {
        binding.phoneLayout.visibility = if (visibility) VISIBLE else GONE
    }

    override fun setEmailLayVisibility(visibility: Boolean) {
        binding.emailLayout.visibility = if (visibility) VISIBLE else GONE
    }

    override fun setContactsLayVisibility(visibility: Boolean) {
        binding.contactsLayout.visibility = if (visibility) VISIBLE else GONE
    }

    override fun setRemoveLayVisibility(visibility: Boolean) {
        binding.removeLayout.visibility = if (visibility) VISIBLE else GONE
    }

    override fun initAvatar(url: String) {
        // On success, the bitmap fills the avatar and a copy fills the background. The failure and
        // prepare callbacks do nothing, so a failed load leaves both views as they were.
        Picasso.with(this).load(url).into(object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }

            override fun onBitmapFailed(errorDrawable: Drawable?) {}
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                binding.avatar.setImageBitmap(bitmap)
                // For example, on API 19 (KITKAT) the else branch shows the raw bitmap as the
                // background, while on API 21 the background gets the blurred copy.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    //размытие не работает на нижних версиях
                    binding.bgImage.setImageBitmap(MyBlurScript().fastblur(bitmap, 1f, 30))
                } else {
                    binding.bgImage.setImageBitmap(bitmap)
                }
                // The click handler is attached only after a successful load, so the full-screen
                // viewer is only reachable once an image exists.
                binding.avatar.setOnClickListener { openImg(url) }
            }
        }.also { avatarTarget = it }) // Picasso holds a target weakly: this field keeps it
    }

    override fun initShareLayoutClick(link: String) {
        binding.shareLayout.setOnClickListener { openShareDialog(link) }
    }

    private fun openShareDialog(link: String) {
        // The presenter is notified before the chooser opens, so this is reported even when the
        // user cancels or no app can share.
        presenter.sendCustomerShareResult()
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        try {
            // createChooser forces a picker on every share instead of reusing a default app.
            startActivity(Intent.createChooser(sendIntent, "Пригласить в приложение"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Приложения не найдено", Toast.LENGTH_SHORT).show()
            logException(this, e)
        }
    }

    ////////////////////////////////////////////ДЕЙСТВИЯ ПО ЭЛЕКТРОННОЙ ПОЧТЕ
    private fun goSendEmail(em: String) {
        try {
            // The address is joined straight into the mailto: URI and opened with ACTION_VIEW,
            // with empty subject and body extras. Unlike the phone and share handlers, this catch
            // only shows a toast and does not call logException.
            val   sendlMailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + em ))
            sendlMailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
            sendlMailIntent.putExtra(Intent.EXTRA_TEXT, "")
            startActivity(sendlMailIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "У вас нет приложения для отправки писем", Toast.LENGTH_LONG).show()
        }
    }
    ////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////ДЕЙСТВИЯ В ДИАЛОГОВЫХ ОКНАХ

    override fun showProgressDialog(message: String) {
        // progressDialog is a lateinit set in onCreate, so these two methods must not run before
        // it.
        progressDialog.setMessage(message)
        progressDialog.show()
    }

    override fun hideProgressDialog() {
        progressDialog.dismiss()
    }

    override fun completeWork() {
        // Closes the screen the same way as the system back action.
        super.onBackPressed()
    }

    ////////////////////////////////////////////////////////////////////////////////

    override fun showProgress() {
        // Each of the three state methods sets exactly one of progress, content and error to
        // VISIBLE and hides the other two, so the screen is always in exactly one state.
        binding.progressLayout.visibility = VISIBLE
        binding.contentLayout.visibility = GONE
        binding.errorLayout.visibility = GONE
    }

    override fun showError() {
        binding.progressLayout.visibility = GONE
        binding.contentLayout.visibility = GONE
        binding.errorLayout.visibility = VISIBLE
    }

    /**
     * Unlike showError, this opens a dialog over whatever layout is showing and leaves the screen
     * state as it is. A null title or message is passed on to MyAlertDialog unchanged.
     */
    override fun setErrorMessage(title: String?, message: String?) {
        val dialog = MyAlertDialog(this)
        dialog.setTitle(title)
        dialog.setBody(message)
        dialog.show()
    }

    override fun showContent() {
        binding.progressLayout.visibility = GONE
        binding.contentLayout.visibility = VISIBLE
        binding.errorLayout.visibility = GONE
    }

    /////////////////////////////////////////////ДИАЛОГ ДЛЯ ОТОБРАЖЕНИЯ АВАТАРА
    fun openImg(url: String) {
        val images: MutableList<CustomImage> = getImages(url)
        // The viewer gets a one-item list, and the formatter turns each CustomImage into the url
        // string the viewer loads.
        ImageViewer.Builder(this, images).setFormatter { image: CustomImage -> image.url }.show()
    }

    fun getImages(url: String): MutableList<CustomImage> {
        val images = mutableListOf<CustomImage>()
        images.add(CustomImage(url))
        return images
    }
    //////////////////////////////////////////////////////////////////////
}
