/*
 * Shows the suspend notice layout, and its next button opens a non-cancelable SuspendFinishDialog
 * whose OK action finishes the host activity.
 */
package app.suspend.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentTwnSuspendNoticeBinding
import app.sendmoney.base.BaseFragment

class SuspendNoticeFragment : BaseFragment() {


    /**
     * Set in onCreateView and read in onViewCreated; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTwnSuspendNoticeBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding =
            FragmentTwnSuspendNoticeBinding.inflate(inflater, container, /* attachToRoot = */ false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap creates and shows a new dialog under the tag QuestionnaireFinishedFragment.
        binding.nextBtn.setOnClickListener {
            // onAction is assigned before show(); a dialog restored without it finishes the
            // activity itself.
            SuspendFinishDialog()
                .apply { onAction = { requireActivity().finish() } }
                .show(
                    parentFragmentManager,
                    "QuestionnaireFinishedFragment"
                )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
