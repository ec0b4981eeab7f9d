/*
 * Bundles many callbacks in one class. The constructor stores a target object in value and a kind
 * number, and each method casts value to the type it needs, so a method works only on an instance
 * built with a matching value. The Box2D contact methods read a GameScene and keep its ground,
 * trap and enemy flags and its foot-contact counter in step between beginContact and endContact,
 * while preSolve turns off the collision response between player and enemy. Other methods switch
 * on kind to pick an action, count down a latch for task results, build objects by reflection or
 * keep a list sorted by a key.
 */
package app.physics.dispatch

import C3.g_2
import C3.i
import C3.j_2

import D3.p

import T0.f_2

import U.I_2
import U.J_2

import V0.F_2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.core.content.ContextCompat

import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.ContactImpulse
import com.badlogic.gdx.physics.box2d.ContactListener
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.Manifold
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import effects.SparkEffect

import enemy.Boss
import enemy.BossCallback
import enemy.ChargingEnemy
import enemy.Enemy
import enemy.EnemyCallback
import enemy.Flyer
import enemy.HitEffect
import enemy.Spawner

import entity.BossTimer
import entity.Checkpoint
import entity.Despawner

import events.GameListener

import game.GameScene
import game.Hud
import game.MenuScene
import game.PopupScene
import game.SoundPickup
import game.SoundTrigger
import game.StateZone

import g3.h

import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.coroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.C_2

import l.m_2

import manager.ResourcesManager
import manager.SceneManager

import objects.DelayedAction
import objects.EnemyUserData
import objects.Trigger

import org.andengine.ui.activity.BaseGameActivity

import util.FixtureTags

import w1.o_2

/**
 * Multi-purpose callback; [kind] selects which of the implemented behaviours applies to [value].
 */
class EventDispatcher(var value: Any?, val kind: Int) : i, I_2, c4.a_2, q4.a_2, ContactListener, GameListener, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, o_2 {
    /**
     * Stores the function under kind 2. The cast throws ClassCastException when the function is
     * not also an h.
     */
    constructor(function: Function2<*, *, *>) : this(function as h, 2)
    /**
     * Kind 5 wraps a new U0.b_2, built from 8192 when b is true and from 1024 otherwise, in an
     * unmarked reference. snapshot reads it back through this reference.
     */
    constructor(b: Boolean) : this(AtomicMarkableReference<Any?>(U0.b_2(if (b) 8192 else 1024), false), 5) {
        AtomicReference<Any?>(null)
    }
    /**
     * Kind 25 keeps the named SharedPreferences. The body makes sure a marker file exists in the
     * no-backup directory, and it clears stored preferences only on the run that first creates
     * that file; later runs see the file and skip the check.
     */
    constructor(context: Context) : this(context.getSharedPreferences("com.google.android.gms.appid", 0), 25) {
        val sharedPreferences = this.value as SharedPreferences
        val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    // Each preference access takes this object's monitor, but the emptiness check
                    // and the clear are two separate locked steps.
                    val empty = synchronized(this) { sharedPreferences.all.isEmpty() }
                    if (!empty) {
                        synchronized(this) { sharedPreferences.edit().clear().commit() }
                    }
                }
            } catch (e: IOException) {
                // If creating the file fails, the clearing is skipped. The file still does not
                // exist, so the next construction tries again.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.message
                }
            }
        }
    }

    /**
     * The kind picks the starting value. 26 starts with null, so addSorted creates its list
     * lazily. 27 gets a latch with count one, which the task listeners release. Any other kind
     * gets an empty HashSet.
     */
    constructor(kind: Int) : this(
        when (kind) {
            26 -> null
            27 -> CountDownLatch(1)
            else -> HashSet<Any?>()
        },
        kind
    )

    /**
     * Inserts m before the first entry whose a.b is strictly greater, so equal keys keep insertion
     * order. For example, keys 1, 3, 3 plus a new 3 gives 1, 3, 3, 3 with the new entry last, and
     * a new 2 lands at index 1. The scan is linear, so each insert costs O(n). value must be null
     * or an ArrayList.
     */
    fun addSorted(m: m_2) {
        if (this.value == null) {
            this.value = ArrayList<m_2>()
        }
        val arrayList = this.value as ArrayList<m_2>
        for (index in arrayList.indices) {
            if (arrayList[index].a.b > m.a.b) {
                arrayList.add(index, m)
                return
            }
        }
        arrayList.add(m)
    }

    /**
     * Merges the other dispatcher's list one entry at a time through addSorted, so the result
     * stays ordered. Nothing happens when the other value is null. The capacity only sizes a newly
     * created list.
     */
    fun addAll(eventDispatcher: EventDispatcher) {
        if (eventDispatcher.value as ArrayList<*>? != null) {
            if (this.value == null) {
                this.value = ArrayList<m_2>(((eventDispatcher.value as ArrayList<*>).size))
            }
            val list = eventDispatcher.value as ArrayList<*>
            // Size is read once, so the loop visits only the entries present when it starts.
            val size = list.size
            var index = 0
            while (index < size) {
                val m = list[index]
                index++
                this.addSorted(m as m_2)
            }
        }
    }

    /**
     * Box2D calls this when two fixtures start touching, and value must be the GameScene. Each
     * case is tested in both fixture orders because A and B come in no fixed order. The first
     * matching branch wins, so a pair that is player on ground is handled only as ground.
     */
    override fun beginContact(contact: Contact) {
        val scene = this.value as GameScene
        val fixtureA = contact.fixtureA
        val fixtureB = contact.fixtureB
        // A contact in which either body has no user data is ignored entirely.
        if (fixtureA.body.userData == null || fixtureB.body.userData == null) {
            return
        }
        if (FixtureTags.hasTag(fixtureB, "player") && FixtureTags.hasTag(fixtureA, "ground")) {
            // Only the fixture whose userData text is foot counts as standing. Any other player
            // fixture touching ground returns below with no effect.
            if (fixtureB.userData.toString() == "foot") {
                scene.onGround = true
                // footContacts counts the ground fixtures under the foot, so the landing steps run
                // only for the first one. For example, stepping onto an overlapping second
                // platform raises the count from 1 to 2 without landing again.
                if (scene.footContacts == 0) {
                    if (!scene.player.dead) {
                        // This is skipped for a dead player, but the state reset below still runs.
                        GameScene.attachToGround(scene, fixtureA.body)
                    }
                    val player = scene.player
                    player.groundState = 1
                    player.airTime = 0L
                    player.grounded = true
                    player.jumping = false
                    player.airAttack = false
                    // The a component is compared to exact zero, so standStill runs only when that
                    // speed is exactly 0 at contact and health is positive.
                    if (fixtureB.body.linearVelocity.a == 0.0f) {
                        val character = scene.player
                        if (character.health > 0) {
                            character.standStill()
                        }
                    }
                    val landed = scene.player
                    // An attack queued in the air fires on landing. airAttack was just set to
                    // false, so attackQueued alone decides here.
                    if (landed.attackQueued && !landed.airAttack) {
                        landed.attack()
                    }
                }
                // Incremented for every foot-on-ground contact, the first included, and endContact
                // decrements it.
                scene.footContacts++
                return
            }
            return
        } else if (FixtureTags.hasTag(fixtureA, "player") && FixtureTags.hasTag(fixtureB, "ground")) {
            // Mirror of the branch above with A and B swapped. Any change must be made in both
            // branches.
            if (fixtureA.userData.toString() == "foot") {
                scene.onGround = true
                if (scene.footContacts == 0) {
                    if (!scene.player.dead) {
                        GameScene.attachToGround(scene, fixtureB.body)
                    }
                    val player = scene.player
                    player.groundState = 1
                    player.airTime = 0L
                    player.grounded = true
                    player.jumping = false
                    player.airAttack = false
                    if (fixtureA.body.linearVelocity.a == 0.0f) {
                        val character = scene.player
                        if (character.health > 0) {
                            character.standStill()
                        }
                    }
                    val landed = scene.player
                    if (landed.attackQueued && !landed.airAttack) {
                        landed.attack()
                    }
                }
                scene.footContacts++
                return
            }
            return
        } else if (FixtureTags.hasTag(fixtureB, "player") && FixtureTags.hasTag(fixtureA, "trap")) {
            // Trap and enemy contacts only set booleans on the scene here, and the matching
            // endContact branches set them back to false.
            scene.onTrap = true
            return
        } else if (FixtureTags.hasTag(fixtureB, "trap") && FixtureTags.hasTag(fixtureA, "player")) {
            scene.onTrap = true
            return
        } else if (FixtureTags.hasTag(fixtureB, "star") && FixtureTags.hasTag(fixtureA, "ground")) {
            // a star below the ground's top passes through it
            if (fixtureB.body.position.b < (fixtureA.body.position.b - (fixtureA.body.fixtureList[0] as Fixture).shape.radius) - (fixtureB.body.fixtureList[0] as Fixture).shape.radius) {
                (fixtureB.body.fixtureList[0] as Fixture).isSensor = true
                return
            } else {
                (fixtureB.body.fixtureList[0] as Fixture).isSensor = false
                return
            }
        } else if (FixtureTags.hasTag(fixtureB, "ground") && FixtureTags.hasTag(fixtureA, "star")) {
            // Same test with the fixtures swapped. The star becomes a sensor when its position.b
            // is below the ground's position.b minus both first-fixture radii. For example, ground
            // at 10 with radius 1 and a star of radius 0.5 give a threshold of 8.5: a star at 8
            // passes through, and one at 9 collides. Only fixtureList[0] of each body is read.
            if (fixtureA.body.position.b < (fixtureB.body.position.b - (fixtureB.body.fixtureList[0] as Fixture).shape.radius) - (fixtureA.body.fixtureList[0] as Fixture).shape.radius) {
                (fixtureA.body.fixtureList[0] as Fixture).isSensor = true
                return
            } else {
                (fixtureA.body.fixtureList[0] as Fixture).isSensor = false
                return
            }
        } else if (FixtureTags.hasTag(fixtureB, "bullet") && (FixtureTags.hasTag(fixtureA, "ground") || FixtureTags.hasTag(fixtureA, "physics"))) {
            // A bullet touching ground or a physics body keeps its a component, and its b
            // component is replaced by 8.0.
            val velocity = fixtureB.body.linearVelocity
            fixtureB.body.linearVelocity = f.a_2(velocity.a, 8.0f)
            return
        } else if ((FixtureTags.hasTag(fixtureB, "ground") || FixtureTags.hasTag(fixtureB, "physics")) && FixtureTags.hasTag(fixtureA, "bullet")) {
            val velocity = fixtureA.body.linearVelocity
            fixtureA.body.linearVelocity = f.a_2(velocity.a, 8.0f)
            return
        } else if (FixtureTags.hasTag(fixtureB, "player") && fixtureA.body.userData is EnemyUserData) {
            // Touching an enemy only raises onEnemy. preSolve separately disables the collision
            // response for this pair.
            scene.onEnemy = true
            return
        } else if (fixtureB.body.userData is EnemyUserData && FixtureTags.hasTag(fixtureA, "player")) {
            scene.onEnemy = true
            return
        } else if (fixtureB.body.userData is EnemyUserData && FixtureTags.hasTag(fixtureA, "trap")) {
            // A trap hurts only a thrown enemy. hit(-1) runs once and thrown is cleared, so later
            // trap contacts do nothing. An enemy that is not thrown passes with no effect.
            val enemy = (fixtureB.body.userData as EnemyUserData).enemy
            if (enemy.thrown) {
                enemy.hit(-1)
                enemy.thrown = false
                return
            }
            return
        } else if (fixtureA.body.userData is EnemyUserData && FixtureTags.hasTag(fixtureB, "trap")) {
            val enemy = (fixtureA.body.userData as EnemyUserData).enemy
            if (enemy.thrown) {
                enemy.hit(-1)
                enemy.thrown = false
                return
            }
            return
        } else if (fixtureB.body.userData is EnemyUserData && fixtureA.body.userData is EnemyUserData) {
            // When two enemies meet, a thrown one damages the other. If both are thrown, each hits
            // the other, and dead ones are skipped. thrown is not cleared here, unlike the trap
            // case.
            val enemyA = (fixtureA.body.userData as EnemyUserData).enemy
            val enemyB = (fixtureB.body.userData as EnemyUserData).enemy
            val aThrown = enemyA.thrown
            if (aThrown && enemyB.thrown) {
                if (!enemyA.dead) {
                    enemyA.hit(-1)
                }
                if (!enemyB.dead) {
                    enemyB.hit(-1)
                    return
                }
                return
            } else if (aThrown) {
                if (!enemyB.dead) {
                    enemyB.hit(-1)
                    return
                }
                return
            } else if (enemyB.thrown) {
                if (!enemyA.dead) {
                    enemyA.hit(-1)
                    return
                }
                return
            } else if (!enemyA.dead && !enemyB.dead) {
                // two walking enemies turn around
                val velocityA = fixtureA.body.linearVelocity
                // Negates a and keeps b for each body, so both reverse direction. Each velocity is
                // read just before its own set, so the two updates don't affect each other.
                fixtureA.body.setLinearVelocity(-velocityA.a, velocityA.b)
                val velocityB = fixtureB.body.linearVelocity
                fixtureB.body.setLinearVelocity(-velocityB.a, velocityB.b)
                return
            } else {
                return
            }
        } else {
            return
        }
    }

    override fun onReset() {
    }

    /**
     * Kind 1 collects from the v5.k in value through g_2, with a counter and a fresh owner object.
     * A D3.a_2 whose b is that same owner is swallowed and ends this call normally; one carrying
     * any other owner is rethrown. Other kinds run value as a suspend block against a p built from
     * the collector and the current context, and releaseIntercepted runs in finally even when the
     * block throws.
     */
    override suspend fun collect(function: j_2<Any?>) {
        if (this.kind == 1) {
            // A new object on each call lets the identity check below tell this call's exception
            // apart from one raised by another collection.
            val owner = Any()
            val count = C_2(0)
            try {
                (this.value as v5.k).collect(g_2(count, function, owner, 2))
            } catch (e: D3.a_2) {
                if (e.b !== owner) {
                    throw e
                }
            }
        } else {
            val safeCollector = p(function, coroutineContext)
            try {
                (this.value as suspend j_2<Any?>.() -> Unit).invoke(safeCollector)
            } finally {
                safeCollector.releaseIntercepted()
            }
        }
    }

    /**
     * value must be a no-arg Constructor. Each reflective failure is rethrown as a
     * RuntimeException, and InvocationTargetException is unwrapped to its cause, so the
     * constructor's own exception is what gets reported.
     */
    override fun construct(): Any {
        val constructor = this.value as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '" + y1.c_2.b(constructor) + "' with no args", e)
        } catch (e2: InvocationTargetException) {
            throw RuntimeException("Failed to invoke constructor '" + y1.c_2.b(constructor) + "' with no args", e2.cause)
        } catch (e3: IllegalAccessException) {
            y1.c_2.a
            throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3)
        }
    }

    /**
     * Copies reference.a into a new HashMap while holding the reference's monitor and returns a
     * read-only view of that copy, so later changes to the source don't show. Works only with the
     * kind 5 constructor's value.
     */
    fun snapshot(): Map<*, *> {
        val reference = (this.value as AtomicMarkableReference<*>).reference as U0.b_2
        synchronized(reference) { return Collections.unmodifiableMap(HashMap(reference.a)) }
    }

    override fun onResume() {
    }

    /**
     * Undoes beginContact for the same pairs. Ground handling needs the player alive with an
     * active body; otherwise footContacts is not decremented at all.
     */
    override fun endContact(contact: Contact) {
        val scene = this.value as GameScene
        val fixtureA = contact.fixtureA
        val fixtureB = contact.fixtureB
        if (fixtureA.body.userData == null || fixtureB.body.userData == null) {
            return
        }
        if (FixtureTags.hasTag(fixtureA, "ground") && FixtureTags.hasTag(fixtureB, "player")) {
            if (fixtureB.userData.toString() == "foot") {
                val character = scene.player
                if (character.health > 0 && character.body.isActive) {
                    // Only leaving the last ground fixture makes the player airborne. For example,
                    // with a count of 2, leaving one platform just drops it to 1. A jumping player
                    // gets jump() and the flag is cleared; otherwise fall() runs and, unless state
                    // is 11, the body's b speed is set to 3.8.
                    if (scene.footContacts == 1) {
                        val player = scene.player
                        player.grounded = false
                        player.groundState = 0
                        player.airAttack = false
                        if (player.health > 0) {
                            if (player.jumping) {
                                player.jump()
                                scene.player.jumping = false
                            } else {
                                player.fall()
                                val current = scene.player
                                if (current.state != 11) {
                                    val body = current.body
                                    body.setLinearVelocity(body.linearVelocity.a, 3.8f)
                                }
                            }
                        }
                    }
                    scene.footContacts--
                    if (scene.footContacts < 0) {
                        scene.footContacts = 0
                        return
                    }
                    return
                }
                return
            }
            return
        } else if (FixtureTags.hasTag(fixtureB, "ground") && FixtureTags.hasTag(fixtureA, "player")) {
            if (fixtureA.userData.toString() == "foot") {
                val character = scene.player
                if (character.health > 0 && character.body.isActive) {
                    if (scene.footContacts == 1) {
                        val player = scene.player
                        player.grounded = false
                        player.groundState = 0
                        player.airAttack = false
                        if (player.health > 0) {
                            if (player.jumping) {
                                player.jump()
                                scene.player.jumping = false
                            } else {
                                player.fall()
                                val current = scene.player
                                if (current.state != 11) {
                                    val body = current.body
                                    body.setLinearVelocity(body.linearVelocity.a, 3.8f)
                                }
                            }
                        }
                    }
                    scene.footContacts--
                    if (scene.footContacts < 0) {
                        scene.footContacts = 0
                        return
                    }
                    return
                }
                return
            }
            return
        } else if (FixtureTags.hasTag(fixtureB, "player") && FixtureTags.hasTag(fixtureA, "trap")) {
            // Resets the flags that beginContact raised for trap and enemy contacts.
            scene.onTrap = false
            return
        } else if (FixtureTags.hasTag(fixtureB, "trap") && FixtureTags.hasTag(fixtureA, "player")) {
            scene.onTrap = false
            return
        } else if (FixtureTags.hasTag(fixtureB, "player") && fixtureA.body.userData is EnemyUserData) {
            scene.onEnemy = false
            return
        } else if (fixtureB.body.userData is EnemyUserData && FixtureTags.hasTag(fixtureA, "player")) {
            scene.onEnemy = false
            return
        } else {
            return
        }
    }

    /**
     * Kind 22 hides the popup's content through SceneManager. Every other kind expects a P3.u_2
     * whose e is a MenuScene and dismisses it.
     */
    override fun onPauseRequested() {
        when (this.kind) {
            22 -> {
                SceneManager.instance.hide((this.value as PopupScene).content)
            }
            else -> {
                MenuScene.dismiss((this.value as P3.u_2).e as MenuScene)
            }
        }
    }

    /**
     * Any Throwable from g() is caught and I0.a_2.m() is called instead. As a result, the post of
     * H0.a_2 with 7 to the UI thread happens whether g() failed or not.
     */
    fun restart() {
        val gameActivity = this.value as BaseGameActivity
        try {
            gameActivity.g()
        } catch (e: Throwable) {
            Thread.currentThread().name
            I0.a_2.m()
        }
        BaseGameActivity.h
        gameActivity.runOnUiThread(H0.a_2(gameActivity, 7))
    }

    /**
     * Under the controller's monitor, this passes an f_2, built from the controller, the time, the
     * throwable, the thread and f, to controller.d_3.o, then hands the returned task to T0.u_2.a.
     * Exceptions from that last call are swallowed.
     */
    fun handleUncaught(f: F_2?, thread: Thread, throwable: Throwable) {
        val controller = this.value as T0.j_2
        synchronized(controller) {
            Objects.toString(throwable)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", 3)
            // The time is taken here, at handling, rather than when the queued work later runs.
            val currentTimeMillis = System.currentTimeMillis()
            val task = controller.d_3.o(f_2(controller, currentTimeMillis, throwable, thread, f))
            try {
                T0.u_2.a(task)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Same action as onPauseRequested, so pausing and resuming both close the popup or the menu.
     */
    override fun onResumeRequested() {
        when (this.kind) {
            22 -> {
                SceneManager.instance.hide((this.value as PopupScene).content)
            }
            else -> {
                MenuScene.dismiss((this.value as P3.u_2).e as MenuScene)
            }
        }
    }

    /**
     * Switches on kind. Some branches write b.b. Any kind not listed falls to the Hud branch,
     * where a value of another type fails with ClassCastException.
     */
    override fun j(b: c4.b_2) {
        when (this.kind) {
            6 -> {
                (this.value as Trigger).fired = true
            }
            7 -> {
                (this.value as Despawner).target.body.setActive(false)
            }
            8 -> {
                val manager = ResourcesManager.instance
                val music = manager.scene.music
                // Calls i() on the current music, then calls h() only when music is on and the
                // checkpoint's player is alive. Null music skips either call.
                music?.i()
                val scene = manager.scene
                if (!scene.musicOff && !(this.value as Checkpoint).player.dead) {
                    val sceneMusic = scene.music
                    sceneMusic?.h()
                }
            }
            10 -> {
                val effect = this.value as SparkEffect
                // Same flag change as clearFlags, applied to a SparkEffect.
                effect.c = false
                effect.e_3 = true
            }
            11 -> {
                (this.value as Flyer).Y(EnemyCallback(this, 4))
            }
            12 -> {
                (this.value as Enemy).X(g4.a_2(1.0f, DelayedAction(this, 10)))
            }
            // b.b is set to 2.0 even when the enemy is dead. A live enemy gets direction 1 when
            // its n is less than the player's n, else -1, and a body velocity of (direction × 10,
            // 10). For example, enemy n 5 and player n 8 give direction 1 and velocity (10, 10).
            13 -> {
                b.b = 2.0f
                val enemy = this.value as ChargingEnemy
                if (!enemy.dead) {
                    enemy.knockedBack = true
                    enemy.sprite.b(longArrayOf(0L, 0L, 200L, 200L), false)
                    enemy.setTarget(null)
                    enemy.direction = if (enemy.n < enemy.scene.player.n) 1 else -1
                    enemy.speed = 10.0f
                    enemy.body.linearVelocity = f.a_2((enemy.direction * 10).toFloat(), 10.0f)
                }
            }
            // Acts only when the player is alive and attackCounter is at least 3. It resets the
            // counter, sets b.b to 4.0 if enraged or 2.2 otherwise, and passes 2 if enraged or 1
            // otherwise to g4.g_2. timer.holder must be a v5.j_2 whose c is a Boss.
            15 -> {
                val timer = this.value as BossTimer
                val enraged = timer.enraged
                val boss = (timer.holder as v5.j_2).c as Boss
                if (!boss.player.dead && boss.attackCounter >= 3) {
                    boss.attackCounter = 0
                    b.b = (if (enraged) 4.0f else 2.2f)
                    boss.X(g4.g_2(g4.c_2(1.2f, BossCallback(this, 0)), (if (enraged) 2 else 1), BossCallback(this, 1)))
                }
            }
            16 -> {
                val spawner = this.value as Spawner
                // A dead spawner does nothing. Otherwise spawnCount is raised before spawn(), and
                // waiting is cleared after it.
                if (!spawner.dead) {
                    spawner.spawnCount++
                    spawner.spawn()
                    spawner.waiting = false
                }
            }
            // Kinds 18 and 19 differ only in the holder type. Both call h() on the scene's
            // effectSound when it is not null.
            18 -> {
                val level = (this.value as SoundPickup).level
                val def: FixtureDef? = GameScene.defaultFixtureDef
                val sound = level.scene.effectSound
                sound?.h()
            }
            19 -> {
                val level = (this.value as SoundTrigger).level
                val def: FixtureDef? = GameScene.defaultFixtureDef
                val sound = level.scene.effectSound
                sound?.h()
            }
            // Acts only for an active zone with a player who is not frozen. Any nonzero state
            // becomes 18, and airAttack triggers attack().
            20 -> {
                val zone = this.value as StateZone
                if (zone.active) {
                    val player = zone.scene.player
                    if (!player.frozen) {
                        if (player.state != 0) {
                            player.state = 18
                        }
                        if (player.airAttack) {
                            player.attack()
                        }
                    }
                }
            }
            else -> {
                (this.value as Hud).controls.pressed = false
            }
        }
    }

    override fun onRelease(i: Int) {
    }

    /**
     * value must be a J_2, and the container is forwarded to a0 on its e field.
     */
    override fun m(container: U.h): Any? {
        return (this.value as J_2).e.a0(container)
    }

    /**
     * Sets c to false and e_3 to true on the HitEffect held in value.
     */
    override fun clearFlags() {
        val effect = this.value as HitEffect
        effect.c = false
        effect.e_3 = true
    }

    /**
     * All three task outcomes count the latch down, so a thread waiting on it resumes whether the
     * task succeeds, fails or is cancelled. The kind 27 latch has count 1, so the first outcome
     * releases it.
     */
    override fun onCanceled() {
        (this.value as CountDownLatch).countDown()
    }

    override fun onFailure(exc: Exception) {
        (this.value as CountDownLatch).countDown()
    }

    override fun onSuccess(obj: Any?) {
        (this.value as CountDownLatch).countDown()
    }

    override fun postSolve(contact: Contact, contactImpulse: ContactImpulse) {
    }

    /**
     * Runs before each collision response. Player and enemy contacts are disabled, so the bodies
     * pass through each other while beginContact and endContact still report the touch. Box2D
     * re-enables contacts every step, so the check has to repeat each time.
     */
    override fun preSolve(contact: Contact, manifold: Manifold) {
        val fixtureA = contact.fixtureA
        val fixtureB = contact.fixtureB
        if (fixtureA == null) {
            return
        }
        if (fixtureB == null) {
            return
        }
        if (fixtureA.body.userData == null || fixtureB.body.userData == null) {
            return
        }
        if (FixtureTags.hasTag(fixtureB, "player") && fixtureA.body.userData is EnemyUserData) {
            contact.isEnabled = false
        } else if (fixtureB.body.userData is EnemyUserData && FixtureTags.hasTag(fixtureA, "player")) {
            contact.isEnabled = false
        }
    }

    /**
     * Kind 26 prints each entry's toString on its own line, or returns an empty string when no
     * list exists yet. Other kinds use the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            26 -> {
                val b = value as ArrayList<*>?
                b?.fold(StringBuilder()) { acc, m -> acc.appendLine((m as m_2).toString()) }?.toString() ?: ""
            }
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Volatile, so a write becomes visible to other threads without locking. It does not make
         * check-then-set atomic.
         */
        @Volatile
        @JvmField
        var instance: EventDispatcher? = null
    }
}
