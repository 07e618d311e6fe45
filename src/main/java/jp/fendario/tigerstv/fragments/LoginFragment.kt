/*
 * Runs the login screen: it fills the id and password fields from secure preferences, and on a tap
 * it sends them to MainViewModel.login. On a success it saves them back and tells MainActivity to
 * replace this screen with SplashFragment. createInstance puts askAgree into the arguments, and
 * onCreate reads it back before onViewCreated decides whether the notes view starts out shown.
 * viewBinding is set in onCreateView and cleared in onDestroyView, so every view access goes
 * through null-safe calls.
 */
package jp.fendario.tigerstv.fragments

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.Visibility
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.content.getSecureSharedPreferences
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.FragmentLoginBinding
import jp.fendario.tigerstv.helpers.set
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.viewmodels.MainViewModel
import kotlinx.coroutines.Job

class LoginFragment : Fragment(), LifecycleScopeSupport {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Arguments exist only when the fragment is built through createInstance; otherwise askAgree
    // keeps its default of false.
    arguments?.also { argument ->
      askAgree = argument.getBoolean(KEY_ASKAGREE)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding = FragmentLoginBinding.inflate(inflater, container, false)
    viewBinding = binding
    return binding.root
  }

  var askAgree = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both this path and the newUser button fade the notes view in, and only the flag passed to
    // switchLayout differs (true here, false there).
    if (askAgree) {
      viewBinding?.notesView?.switchLayout(true)
      val fade: Visibility = Fade(Fade.IN)
      viewBinding?.loginFragmentMain?.let {
        // The transition must start before the visibility change so that the change is animated as
        // a fade.
        TransitionManager.beginDelayedTransition(it, fade)
      }
      viewBinding?.notesView?.visibility = View.VISIBLE
    } else {
      viewBinding?.notesView?.visibility = View.GONE
    }
    viewBinding?.login?.setOnClickListener {
      performLogin()
    }
    viewBinding?.passwordReminder?.setOnClickListener {
      (activity as MainActivity).openBrowser("${Config.serviceUrl}tm/ml/remind/init")
    }
    viewBinding?.newUser?.setOnClickListener {
      viewBinding?.notesView?.switchLayout(false)
      val fade: Visibility = Fade(Fade.IN)
      viewBinding?.loginFragmentMain?.let {
        TransitionManager.beginDelayedTransition(it, fade)
      }
      viewBinding?.notesView?.visibility = View.VISIBLE
    }
    viewBinding?.textHint?.movementMethod = LinkMovementMethod()
    // If the secure preferences come back null, the fields are left untouched; a missing key gives
    // empty text.
    context?.also { context ->
      context.getSecureSharedPreferences("account", "toratele")?.also { preferences ->
        viewBinding?.editId?.text?.set(
          preferences.getString("email", "").orEmpty()
        )
        viewBinding?.editPassword?.text?.set(
          preferences.getString("password", "").orEmpty()
        )
      }
    }
  }

  override val scope = LifecycleScope(this)
  override fun onDestroyView() {
    super.onDestroyView()
    viewBinding = null
  }

  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  private var viewBinding: FragmentLoginBinding? = null

  private fun performLogin(): Job =
    bindLaunch {
      hideSoftInput()
      val viewModel = requireActivity().run {
        ViewModelProvider(this)[MainViewModel::class.java]
      }

      // If the view was destroyed before the coroutine reached here, the login is silently
      // dropped.
      val userId = viewBinding?.editId ?: return@bindLaunch
      val userPassword = viewBinding?.editPassword ?: return@bindLaunch
      val userIdText = userId.text
      val userPasswordText = userPassword.text
      val response = viewModel.login(userIdText, userPasswordText)
      // Any HTTP code but 200, for example 401 or 500, shows the generic connection-failure
      // message.
      if (response.code() != 200) {
        AlertDialog.Builder(requireContext())
          .setMessage(R.string.message_server_connection_failed)
          .setPositiveButton("OK") { _, _ -> }
          .show()
        return@bindLaunch
      }
      val status = response.body()
      // A null body also lands here, because null is not equal to "0000", and the dialog then gets
      // a null message.
      if (status?.code != "0000") {
        AlertDialog.Builder(requireContext())
          .setMessage(response.body()?.message)
          .setPositiveButton("OK") { _, _ -> }
          .show()
        return@bindLaunch
      }
      // Credentials are stored only after a successful login, re-read from the fields at this
      // point, so the next onViewCreated can prefill them.
      context?.getSecureSharedPreferences("account", "toratele")?.edit()?.also { editor ->
        editor.putString("email", viewBinding?.editId?.text?.toString())
        editor.putString("password", viewBinding?.editPassword?.text?.toString())
      }?.apply()
      (activity as MainActivity).replaceFromLoginFragmentWith(
        SplashFragment(),
        true,
        LoginFragment::class.simpleName ?: "LoginFragment",
        true
      )
    }

  /**
   * Uses the login button's window token, which is null once the binding is gone.
   */
  private fun hideSoftInput() {
    getInputMethodService()?.also { inputMethodService ->
      inputMethodService.hideSoftInputFromWindow(
        viewBinding?.login?.windowToken,
        0
      )
    }
  }

  private fun getInputMethodService(): InputMethodManager? {
    // requireContext throws if the fragment is not attached to a context.
    return requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
  }
  companion object {
    val KEY_EMAIL = "email"
    val KEY_PASSWORD = "password"
    private const val KEY_ASKAGREE = "KEY_ASKAGREE"

    /**
     * Returns a fresh fragment whose arguments carry only the askAgree flag.
     */
    fun createInstance(askAgree: Boolean) = LoginFragment().apply {
      arguments = Bundle().apply {
        putBoolean(KEY_ASKAGREE, askAgree)
      }
    }
  }

}
