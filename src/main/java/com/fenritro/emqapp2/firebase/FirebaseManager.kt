/*
 * Keeps one customer's record in Firebase Realtime Database: it signs in anonymously, loads the
 * node users/<customerCode>, writes single fields back and pushes logs under logs/<customerCode>.
 * All work goes through accessDatabase, which runs one action at a time and queues the rest in
 * order. Before an action runs, processAction makes sure there is a signed-in user and a loaded
 * FirebaseUserData. The public property setters change the loaded record in memory and queue a
 * remote write; the getters read only that record. A successful write also stores the whole cached
 * record in shared preferences.
 */
package com.fenritro.emqapp2.firebase

import com.fenritro.emqapp2.EmqApplication
import app.util.SharePrefsUtil
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import timber.log.Timber
import java.util.ArrayList

class FirebaseManager {

	private val auth = FirebaseAuth.getInstance()

	// get application context for later task
	private val emqApplication: EmqApplication? = EmqApplication.getInstance()

	private val database = FirebaseDatabase.getInstance()
	/**
	 * The getter builds the path again on each read from the current customerCode, so customer
	 * code "A1" gives users/A1; it is null when there is no application instance or no code, and
	 * the backing field is never read.
	 */
	private var rootReference: DatabaseReference? = null
		get() {
			return emqApplication?.customerCode?.let {
				Timber.d("request rootReference with id : $it")
				database.reference.child(ROOT_NODE).child(it)
			}
		}
	/**
	 * Same as rootReference but under the log root, for example logs/A1.
	 */
	private var logRootReference: DatabaseReference? = null
		get() {
			return emqApplication?.customerCode?.let {
				Timber.d("request logRootReference with id : $it")
				database.reference.child(ROOT_NODE_LOG).child(it)
			}
		}
	/**
	 * Stays null until requestUserData succeeds; processAction uses null here to decide that the
	 * record must be loaded first.
	 */
	private var firebaseUserData: FirebaseUserData? = null

	/**
	 * First-in-first-out queue of (tag, action) pairs that wait while another action is running;
	 * wrappedAction takes entries from the front.
	 */
	private var waitingActionList = ArrayList<Pair<String, () -> Unit>>()

	// marks that a database action is in progress
	private var isBlocking = false

	// variables to keep database data
	var referralLink = ""
		get() {
			// Reads only the loaded record, so this is empty until requestUserData has stored one.
			return firebaseUserData?.referral_link ?: "" // first data to return
		}
		set(value) {
			field = value // keep to local-cache
			firebaseUserData?.referral_link = value // update to remote-factory
			// The lambda captures value and may run later, after sign-in, loading and any actions
			// queued before it.
			accessDatabase(TAG_SAVE_REFERRAL_LINK) {
				saveReferralLink(value)
			} // request to save remote factory
		}

	var termVersion: Map<String, String>? = null
		get() {
			return firebaseUserData?.term_version
		}
		set(value) {
			field = value
			// A null value only sets the backing field; nothing is queued.
			value?.let {
				firebaseUserData?.term_version = it
				accessDatabase(TAG_SAVE_TERM) {
					saveTermVersion(it)
				}
			}
		}

	var memberShipRecord: MemberShipRecord? = null
		get() {
			return firebaseUserData?.membership_record
		}

		set(value) {
			field = value
			value?.let {
				firebaseUserData?.membership_record = value
				accessDatabase(TAG_SAVE_MEMBERSHIP_RECORD) {
					saveMemberShipRecord(value)
				}
			}
		}

	var isPassKycReviewing: Boolean = false
		get() {
			return firebaseUserData?.pass_kyc_reviewing ?: false // first data to return
		}

		set(value) {
			field = value // keep to local-cache
			firebaseUserData?.pass_kyc_reviewing = value // update to remote-factory
			accessDatabase(TAG_SAVE_KYC_REVIEW_STATUS) {
				savePassKycReviewing(value)
			} // request to save remote factory
		}

	/**
	 * True for any signed-in FirebaseAuth user, anonymous ones included.
	 */
	private val userIsAuthenticated: Boolean
		get() = auth.currentUser != null

	init {
		// Persistence must be set before the database instance is used in any other way, which is
		// why it happens in init.
		this.database.setPersistenceEnabled(false)
	}

	fun signOut() {
		auth.signOut()
	}

	/**
	 * update appLog to firebase
	 * */

	fun updateAppLog(appLog: AppLog) {
		accessDatabase(TAG_SAVE_APP_LOG) {
			if (userIsAuthenticated) {
				Timber.d("attempt to appLog : $appLog ")
				logRootReference?.child("app_log_list")?.let {
					// push() makes a new generated key, so each log adds an entry instead of
					// overwriting the last one.
					it.push().setValue(appLog)
				}
			}
		}
	}

	fun updateApiLog(apiLog: ApiLog) {
		accessDatabase(TAG_SAVE_APP_LOG) {
			if (userIsAuthenticated) {
				Timber.d("attempt to appLog : $apiLog ")
				logRootReference?.child("api_log_list")?.let {
					it.push().setValue(apiLog)
				}
			}
		}
	}

	/**
	 * try to access database, call this method before every call to database.
	 *
	 * @param tag tag to mark action in a queue
	 * @param nextAction action to do
	 * */

	fun accessDatabase(nextAction: () -> Unit) {
		if (isBlocking) {
			waitingActionList.add(Pair("", nextAction))
		} else {
			isBlocking = true
			processAction(nextAction, "")
		}
	}

	fun accessDatabase(tag: String = "", nextAction: () -> Unit) {
		Timber.d("do action -> $tag")
		Timber.d("isBlocking -> $isBlocking")
		// isBlocking is true from the time an action is accepted until its wrappedAction returns,
		// so a new call only queues.
		if (isBlocking) {
			Timber.d("action [$tag] is blocked to waiting list")
			waitingActionList.add(Pair(tag, nextAction))
		} else {
			isBlocking = true
			processAction(nextAction, tag)
		}
	}

	private fun processAction(nextAction: () -> Unit, tag: String = "") {

		// Runs the action, clears isBlocking, then sends the oldest queued action back through
		// accessDatabase, which sets isBlocking again. Writes started inside an action are
		// asynchronous, so the block ends when they have been started, not when they finish.
		val wrappedAction = {
			// invoke next Action
			nextAction.invoke()

			// set to not blocking mode
			isBlocking = false

			// grab next waiting list to action if existed
			if (waitingActionList.isNotEmpty()) {
				waitingActionList.removeAt(0).let {
					Timber.d("consuming next action : ${it.first}")
					accessDatabase(it.first, it.second)
				}
			}
		}

		// check if need to do :
		// (i) check authentication and get user document; (ii) call next action
		Timber.d("userIsAuthenticated: $userIsAuthenticated")
		// Fixed order: sign in if needed, then load the record if none is cached, then run the
		// action.
		if (!userIsAuthenticated) {
			authenticate(wrappedAction)
		} else {
			Timber.d("firebaseUserData is null: ${firebaseUserData == null}")
			if (firebaseUserData == null) {
				requestUserData(wrappedAction)
			} else {
				Timber.d("firebaseUserData is: $firebaseUserData")
				wrappedAction.invoke()
			}
		}
	}

	private fun authenticate(nextAction: () -> Unit) {
		Timber.d("try authenticating...")

		val authResult = auth.signInAnonymously()

		// On failure the action is dropped and isBlocking is cleared, but the queue is not
		// drained; queued actions wait until a later accessDatabase call finishes its own action.
		authResult.addOnCompleteListener {
			if (it.isSuccessful) {
				Timber.d("successfully authenticated")
				requestUserData(nextAction)
			} else {
				handleError(it.exception)
				isBlocking = false
			}
		}
	}

	private fun requestUserData(nextAction: () -> Unit) {
		// With no customer code the action is dropped and the block is released at once.
		val reference = rootReference ?: run { isBlocking = false; return }
		// Reads once; the listener is removed after the first result or cancellation.
		reference.addListenerForSingleValueEvent(
			object : ValueEventListener {
				override fun onCancelled(p0: DatabaseError) {
					handleError(p0.toException())
					isBlocking = false
				}

				override fun onDataChange(mData: DataSnapshot) {
					val mFirebaseUserData: FirebaseUserData? =
						mData.getValue(FirebaseUserData::class.java)
					// If a remote record exists it is cached, the action runs and api_log_list is
					// cleared; if not, an empty record is cached locally and nothing is written.
					if (mFirebaseUserData != null) {
						firebaseUserData = mFirebaseUserData
						nextAction.invoke()
						Timber.d("successfully requestUserData : $firebaseUserData")
						removeApiLog()
					} else {
						Timber.w("FirebaseUserData is null, create empty object")
						firebaseUserData = FirebaseUserData()
						nextAction.invoke()
					}
				}
			})
	}

	/**
	 * Replaces the whole users/<code> node with the cached record, then copies that record to
	 * shared preferences when the write succeeds.
	 */
	private fun saveRemoteData() {
		if (userIsAuthenticated) {
			Timber.d("attempt to saveUserData : $firebaseUserData ")
			firebaseUserData?.let {
				rootReference?.let {
					val task = it.setValue(firebaseUserData)
					task.addOnCompleteListener { task ->
						if (task.isSuccessful) {
							SharePrefsUtil.getInstance(emqApplication)
								.setFirestoreUserData(firebaseUserData)
							Timber.d("successfully saveUserData : $firebaseUserData ")
						} else {
							handleError(task.exception)
						}
					}
				}
			}
		}
	}

	/**
	 * handle error to analytics
	 *
	 * @param exception e
	 * */

	private fun handleError(exception: Exception?) {
		exception?.let {
			Timber.e(it)
			FirebaseCrashlytics.getInstance().recordException(exception)
		}
	}

	/**
	 * Writes only the referral_link child, but on success it stores the whole cached record in
	 * shared preferences.
	 */
	private fun saveReferralLink(referral_link: String) {
		if (userIsAuthenticated) {
			Timber.d("attempt to saveReferralLink : $referral_link ")
			rootReference?.child("referral_link")?.let {
					val task = it.setValue(referral_link)
					task.addOnCompleteListener { task ->
						if (task.isSuccessful) {
							SharePrefsUtil.getInstance(emqApplication)
								.setFirestoreUserData(firebaseUserData)
							Timber.d("successfully saveUserData : $firebaseUserData ")
						} else {
							handleError(task.exception)
						}
					}
				}
		}
	}

	/**
	 * Same pattern as saveReferralLink, for the term_version child.
	 */
	private fun saveTermVersion(terms: Map<String, String>) {
		if (userIsAuthenticated) {
			Timber.d("attempt to saveTermVersion : $terms ")
			rootReference?.child("term_version")?.let {
					val task = it.setValue(terms)
					task.addOnCompleteListener { task ->
						if (task.isSuccessful) {
							SharePrefsUtil.getInstance(emqApplication)
								.setFirestoreUserData(firebaseUserData)
							Timber.d("successfully saveUserData : $firebaseUserData ")
						} else {
							handleError(task.exception)
						}
					}
				}
		}
	}

	/**
	 * Same pattern, for the membership_record child.
	 */
	private fun saveMemberShipRecord(memberShipRecord: MemberShipRecord) {
		if (userIsAuthenticated) {
			Timber.d("attempt to saveMemberShipRecord : $memberShipRecord ")
			rootReference?.child("membership_record")?.let {
					val task = it.setValue(memberShipRecord)
					task.addOnCompleteListener { task ->
						if (task.isSuccessful) {
							SharePrefsUtil.getInstance(emqApplication)
								.setFirestoreUserData(firebaseUserData)
							Timber.d("successfully saveUserData : $firebaseUserData ")
						} else {
							handleError(task.exception)
						}
					}
				}
		}
	}

	/**
	 * Same pattern, for the pass_kyc_reviewing child.
	 */
	private fun savePassKycReviewing(passKycReviewing: Boolean) {
		if (userIsAuthenticated) {
			Timber.d("attempt to savePassKycReviewing : $passKycReviewing ")
			rootReference?.child("pass_kyc_reviewing")?.let {
					val task = it.setValue(passKycReviewing)
					task.addOnCompleteListener { task ->
						if (task.isSuccessful) {
							SharePrefsUtil.getInstance(emqApplication)
								.setFirestoreUserData(firebaseUserData)
							Timber.d("successfully saveUserData : $firebaseUserData ")
						} else {
							handleError(task.exception)
						}
					}
				}
		}
	}

	private fun removeApiLog() {
		// Only runs when the loaded record has a non-empty api_log_list and a user is signed in;
		// it clears the child under users/<code>.
		if (firebaseUserData?.api_log_list != null &&
			!firebaseUserData?.api_log_list!!.isNullOrEmpty() && userIsAuthenticated
		) {
			Timber.d("attempt to delete appLog")
			rootReference?.child("api_log_list")?.setValue(null)
		}
	}

	fun removeApiLogByRule(){
		// Checks the cached list only when it has more than 30 keys, and deletes entries under
		// logs/<code>/api_log_list. With 31 entries, one stamped 150196225 ms before now is
		// removed, while one exactly 150196224 ms old stays because the comparison is strict.
		if (!firebaseUserData?.api_log_list.isNullOrEmpty()
			&& firebaseUserData?.api_log_list?.keys!!.size > 30) { // start remove log when exceeded 30
			for ((key, value) in firebaseUserData?.api_log_list!!) {
				val timeSpend = value.timeStamp.toLong()
				// remove entries older than the age limit (millis)
				if (System.currentTimeMillis() - timeSpend > 150196224) {
					Timber.d("remove older log $key")
					logRootReference?.child("api_log_list")?.child(key)?.setValue(null)
				}
			}
		}
	}

	companion object {
		const val TAG_SAVE_APP_LOG = "app log"
		const val TAG_SAVE_TERM = "save terms"
		const val TAG_SAVE_TERM_FROM_REGISTER = "save terms from register"
		const val TAG_CHECK_TERMS_VERSION = "check terms version when no local version"
		const val TAG_SAVE_KYC_REVIEW_STATUS = "save kyc passing GA"
		const val TAG_CHECK_KYC_REVIEW_STATUS = "check kyc review status"
		const val TAG_SAVE_MEMBERSHIP_RECORD = "membership_record"
		const val TAG_CHECK_MEMBERSHIP_RECORD = "check membership record"
		const val TAG_SAVE_REFERRAL_LINK = "referral link"
		/**
		 * One shared instance, created on first access under a lock.
		 */
		val instance: FirebaseManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FirebaseManager() }
		private const val ROOT_NODE = "users"
		private const val ROOT_NODE_LOG = "logs"
	}
}
