/*
 * Builds and shows the rows of a navigation drawer. Each row is a NavItem made of an icon
 * resource, a label and a payload, which is either a Fragment or an Int marker. The init block
 * fills a fixed list, then inserts or removes a referral row at index 2 and a community-page row
 * at index 3, depending on country codes held by EmqApplication. Presence checks compare labels,
 * and removals go by index, so the positions in the list matter. onBindViewHolder hands each row's
 * payload, label and icon to a FacebookPageClickListener along with this adapter, and showFragment
 * swaps the main fragment container.
 */
package app.kyc.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.kyc.document.SecuritySettingsFragment
import app.notification.NotificationListFragment
import app.referral.ReferralFragment
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.faq.FaqFragment
import com.fenritro.emqapp2.ui.profile.IdentityFragment
import com.fenritro.emqapp2.ui.tabview.TabViewActivity

class DrawerAdapter(
        val activity: FragmentActivity,
        val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Order here is the row order on screen. With the referral row present, indices are profile 0,
     * notifications 1, referral 2, settings 3.
     */
    val items: MutableList<NavItem>
    /**
     * Read only in onBindViewHolder, so a change shows on visible rows only after they are bound
     * again.
     */
    var showBadge: Boolean = false

    init {
        val profileLabel = activity.getString(R.string.account_detail_section_title_profile)
        val profileFragment = IdentityFragment()
        val bundle = Bundle()
        profileFragment.arguments = bundle

        // Default navigation drawer
        val xNotificationLabel = activity.getString(R.string.drawer_item_notification)
        val xSettingLabel = activity.getString(R.string.menu_settings)
        val xFaqLabel = activity.getString(R.string.drawer_item_faq)
        val xTermsLabel = activity.getString(R.string.menu_terms)
        val xLogoutLabel = activity.getString(R.string.btn_logout)

        // NavItem List; the terms and logout entries carry 1 and 2 as payload
        items = mutableListOf(
                NavItem(R.drawable.vector_ic_account_drawer_24dp, profileLabel, profileFragment),
                NavItem(R.drawable.vector_ic_notifications_drawer_24dp, xNotificationLabel, NotificationListFragment()),
                NavItem(R.drawable.vector_ic_setting_gray_24dp, xSettingLabel, SecuritySettingsFragment.Factory.newInstance()),
                NavItem(R.drawable.vector_ic_emq_faq_24dp, xFaqLabel, FaqFragment()),
                NavItem(R.drawable.vector_ic_terms_gray_24dp, xTermsLabel, 1),
                NavItem(R.drawable.vector_ic_sign_out_gray_24dp, xLogoutLabel, 2)
        )
        // Runs before the community check, so when both rows are added, the community row at index
        // 3 lands after the referral row at index 2.
        updateReferralItem()

        val customer = EmqApplication.getInstance()?.customer
        // A missing customer or nationality becomes an empty string, which maps to no community
        // page.
        val countryCode = customer?.kycNationality ?: ""
        val checkCountry = CountryEligibilityCheck(countryCode)
        if (checkCountry.isEligibleCountry() && !hasCommunityItem()) {
            // The !! assumes every country that CountryEligibilityCheck accepts is one of the
            // three codes getCommunityPage maps; any other code throws here.
            val page = getCommunityPage(countryCode)!!
            // The page object itself is the payload, so the click listener receives an FbPageItem
            // instead of a Fragment or an Int.
            items.add(3, NavItem(R.drawable.vector_ic_facebook_34dp, page.title, page))
        } else if (!checkCountry.isEligibleCountry() && hasCommunityItem()) {
            // Assumes the community row sits at index 3, where the branch above inserts it.
            items.removeAt(3)
        }

        notifyDataSetChanged()
    }

    fun hasCommunityItem(): Boolean {
        val customer = EmqApplication.getInstance()?.customer
        val country = customer?.kycNationality ?: ""
        // Looks the page up from the current nationality, so a code outside IDN, PHL and VNM
        // yields null and the method returns false.
        val page = getCommunityPage(country)
        if (page != null) {
            for (i in items) {
                if (i.title == page.title) {
                    return true
                }
            }
        }
        return false
    }

    fun hasReferralItem(): Boolean {
        for (i in items) {
            // Matches by label, so another row with the same text would also count as the referral
            // row.
            if (i.title == activity.getString(R.string.register_referral_hint)) {
                return true
            }
        }
        return false
    }

    fun getCommunityPage(countryCode: String): FbPageItem? {
        var page: FbPageItem? = null

        // Each of the three codes gets its own page id, URL and label; every other code leaves
        // page null.
        if (countryCode == Country.CODE_IDN) {
            page = FbPageItem("FB_PAGE_ID_IDN", "https://www.facebook.com/SamplePageIndonesia/", activity.getString(R.string.fb_community_page_idn))
        } else if (countryCode == Country.CODE_PHL) {
            page = FbPageItem("FB_PAGE_ID_PHL", "https://www.facebook.com/SamplePagePhilippines/", activity.getString(R.string.fb_community_page_phl))
        } else if (countryCode == Country.CODE_VNM) {
            page = FbPageItem("FB_PAGE_ID_VNM", "https://www.facebook.com/SamplePageVietnam/", activity.getString(R.string.fb_community_page_vnm))
        }

        return page
    }

    /**
     * Show Fragment
     * @param fragment Fragment
     */
    fun showFragment(fragment: Fragment, title: String, position: Int) {
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        // The fragment's simple class name becomes its tag. Because of the back stack entry, Back
        // restores the previous fragment.
        fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
        // Only a TabViewActivity host gets its toolbar title updated; other hosts keep theirs.
        if (activity is TabViewActivity) {
            activity.setToolbarTitle(true, title, position)
        }
    }

    fun updateReferralItem() {
        // Referral Fragment
        val xReferral = activity.getString(R.string.register_referral_hint)

        val ReferralFragment = NavItem(R.drawable.vector_ic_qrcode_drawer_24dp, xReferral, ReferralFragment())
        val country = EmqApplication.getInstance()?.countryCode
        // A null country code compares as not equal, so the referral row is left out. A code of
        // "twn" counts as TWN because case is ignored.
        val hasCountry = country.equals(Country.CODE_TWN, ignoreCase = true)

        if (hasCountry && !hasReferralItem()) {
            items.add(2, ReferralFragment)
        } else if (!hasCountry && hasReferralItem()) {
            // Assumes the referral row sits at index 2, where it is inserted.
            items.removeAt(2)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as DrawerItemViewHolder

        val label = items[position].title
        val type = items[position].type
        val obj = items[position].payload

        // Set text
        myHolder.title.text = label

        // Set image
        myHolder.icon.setImageResource(type)

        //-------------------------------------------
        // Event Handler
        //-------------------------------------------
        myHolder.itemView.setOnClickListener(
                FacebookPageClickListener(obj, label, type, this)
        )


        // Only row 0, the profile row, can show the badge. Other rows are set INVISIBLE explicitly
        // because recycled holders may still carry a visible badge from earlier.
        if (showBadge && position == 0) {
            myHolder.badge.visibility = View.VISIBLE
        } else {
            myHolder.badge.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView  = LayoutInflater.from(activity).inflate(R.layout.item_icon_with_text,null)

        return DrawerItemViewHolder(itemView)
    }

}
