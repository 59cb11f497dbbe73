/*
 * Shows one page of a three-page tutorial hosted by OobeActivity, picking the page from the
 * "EXTRA_OOBE_NEXT_STEP" argument. onActivityCreated fills title, description and image through
 * showStep and gives the next button an OobeStepAction that calls back into the host to advance or
 * finish. The skip label finishes the tutorial. The host must be an OobeActivity or the cast
 * throws.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.sendmoney.base.BaseFragment
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.tutorial.OobeActivity

class OobeStepFragment : BaseFragment() {
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val host = activity as OobeActivity
    // The argument is read untyped, and equality with 1, 2 or 3 matches only an Int. A missing
    // argument or any other value leaves the page unfilled and the next button without a listener.
    val nextStep = arguments?.get("EXTRA_OOBE_NEXT_STEP")

    if (nextStep == 1) {
      setSearchQuery("oobe_intro1")
      val title = host.getString(R.string.tutorial_id_title)
      val desc = host.getString(R.string.tutorial_id_desc)
      showStep(title, desc, R.drawable.ic_tutorial_step_1, OobeStepAction(0, host))
    } else if (nextStep == 2) {
      setSearchQuery("oobe_intro2")
      val title = host.getString(R.string.tutorial_send_title)
      val desc = host.getString(R.string.tutorial_send_desc)
      showStep(title, desc, R.drawable.ic_tutorial_step_2, OobeStepAction(1, host))
    } else if (nextStep == 3) {
      setSearchQuery("oobe_intro3")
      // The last page hides skip and relabels next as finish; INVISIBLE keeps the skip label's
      // layout space.
      requireView().findViewById<TextView>(R.id.skipDesc).visibility = View.INVISIBLE
      requireView().findViewById<TextView>(R.id.nextDesc).text = host.getString(R.string.btn_finish)

      val title = host.getString(R.string.tutorial_pay_title)
      // The last page has no description, so the detail text is set empty.
      showStep(title, "", R.drawable.ic_tutorial_step_3, OobeStepAction(2, host))
    }

    requireView().findViewById<TextView>(R.id.skipDesc).setOnClickListener(SkipClickListener(host))
  }

  fun showStep(title: String, desc: String, imageRes: Int, action: () -> Unit) {
    requireView().findViewById<TextView>(R.id.titleDesc).text = title
    requireView().findViewById<TextView>(R.id.detailDesc).text = desc
    requireView().findViewById<ImageView>(R.id.image).setImageResource(imageRes)
    requireView().findViewById<CardView>(R.id.nextBtn).setOnClickListener(NextClickListener(action))
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_oobe,
        container,
        false)
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The index is zero-based, one behind the page number: page 1 holds 0 and opens step 2, page 3
   * holds 2 and finishes. Any other value does nothing.
   */
  class OobeStepAction(val step: Int, val activity: OobeActivity) : () -> Unit {
    override fun invoke() {
      when(step) {
        0 -> activity.goToStep(2)
        1 -> activity.goToStep(3)
        2 -> activity.finishTutorial()
      }
    }
  }

  class SkipClickListener(val activity: OobeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
      activity.finishTutorial()
    }
  }

  class NextClickListener(val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
      action.invoke()
    }
  }
}
