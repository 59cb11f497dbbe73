/*
 * Holds one country row's radio button and flag image, looked up once per row view so binding can
 * reuse them.
 */
package app.onboarding.register

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

import com.fenritro.emqapp.R

class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val radioButton: AppCompatRadioButton = view.findViewById(R.id.radioBtn)
    val flagImage: ImageView = view.findViewById(R.id.flagImg)
}
