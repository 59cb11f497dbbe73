package app.suspend.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.FragmentTwnSuspendNoticeFinishBinding
import com.fenritro.emqapp.R

internal class SuspendFinishDialog : DialogFragment() {


    lateinit var binding: FragmentTwnSuspendNoticeFinishBinding


    /**
     * Assigned by the caller before the OK button is tapped. If it was never assigned,
     * e.g. after the dialog is restored, tapping OK finishes the host activity, as the caller's
     * action does.
     */
    lateinit var onAction: () -> Unit


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentTwnSuspendNoticeFinishBinding.inflate(inflater, container, /* attachToRoot = */ false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back and outside taps cannot close the dialog, so the OK button is the only way out.
        isCancelable = false

        binding.okBtn
            .setOnClickListener {
                // Dismisses before running onAction. Allowing state loss avoids an
                // IllegalStateException if the state has already been saved.
                val host = activity
                dismissAllowingStateLoss()
                if (::onAction.isInitialized) onAction() else host?.finish()
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
