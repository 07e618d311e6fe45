/*
 * Shows one news item whose image, title, date and body all come from intent extras, and keeps the
 * same leave and resume background flag as the other activities.
 */
package jp.fendario.tigerstv.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.databinding.ActivityNewsBinding
import jp.fendario.tigerstv.helpers.isTablet

class NewsActivity : AppCompatActivity(), IBackgrounder {

    private var backgroundmode = false
    private lateinit var binding: ActivityNewsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val imageUrl = intent.getStringExtra("pc_image")
        // With no image URL, the placeholder is set directly. With a URL, Picasso loads it and
        // falls back to the same placeholder if loading fails.
        if (imageUrl == null) {
            binding.image.setImageResource(R.drawable.no_image)
        } else {
            Picasso.with(this).load(imageUrl).error(R.drawable.no_image).into(binding.image)
        }
        // A missing activity_title falls back to the news notification title string.
        val title = intent.getStringExtra("activity_title") ?: getString(R.string.title_news_notification)
        setTitle(title)
        // A missing extra leaves the matching text view empty.
        binding.date.text = intent.getStringExtra("date")
        binding.newsTitle.text = intent.getStringExtra("title")
        binding.content.text = intent.getStringExtra("content")
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Background mode is set only on non-tablets.
        backgroundmode = !isTablet()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
    }

    override fun backgroundEnabled(): Boolean {
        return backgroundmode
    }
}
