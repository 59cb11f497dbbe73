/*
 * Supplies a fixed two-page pager: an IdentityFragment first, then a security settings fragment.
 */
package app.kyc.document;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenritro.emqapp2.ui.profile.IdentityFragment;

import java.util.HashMap;

public class IdentityPagerAdapter extends FragmentPagerAdapter {

    public IdentityPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    public HashMap<String, Fragment> fragments = new HashMap<>();

    @Override
    public int getCount() {
        return 2;
    }

    // Page 0 is the identity tab, page 1 the security tab
    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; FragmentPagerAdapter calls getItem only when no
        // fragment is already stored for that position, so existing pages are reused.
        return position == 0 ? new IdentityFragment() : SecuritySettingsFragment.Factory.INSTANCE.newInstance();
    }
}
