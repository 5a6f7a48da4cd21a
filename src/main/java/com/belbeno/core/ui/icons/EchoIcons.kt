/*
 * Gives screens one shared set of Material icons, each exposed as an ImageVector property of a
 * singleton object. Most properties are stored values read once from Icons.Filled, Icons.Outlined
 * or Icons.AutoMirrored.Filled, in declaration order, when the object is first accessed. The
 * capitalised and back properties near the end are computed getters that return an earlier stored
 * property on each read, so they share its instance. Several property names differ from the icon
 * they return, and some icons are reachable under more than one name, so look up a property's
 * initializer rather than its name.
 */
package com.belbeno.core.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.*
import androidx.compose.material.icons.filled.*
import androidx.compose.material.icons.outlined.*
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * ─────────────────────────────────────────────────────────────
 *  EchoIcons.kt  –  Centralised icon registry
 *
 *  Each entry forwards to an icon of the androidx.compose.material.icons
 *  library (core and extended sets), so screens share one set of icons.
 * ─────────────────────────────────────────────────────────────
 */

object EchoIcons {

    // ── Navigation ────────────────────────────────────────────
    val arrowBack:  ImageVector = Icons.AutoMirrored.Filled.ArrowBack
    /**
     * AutoMirrored icons flip horizontally in right-to-left layouts, so this arrow points the
     * reading direction's way; the Filled entries do not flip.
     */
    val arrowForward: ImageVector = Icons.AutoMirrored.Filled.ArrowForward
    val menu:       ImageVector = Icons.Filled.Menu
    val close:      ImageVector = Icons.Filled.Close
    val moreVert:   ImageVector = Icons.Filled.MoreVert
    val moreHoriz:  ImageVector = Icons.Filled.MoreHoriz
    val home:          ImageVector = Icons.Filled.Home
    /**
     * The plain and Outlined entries share a glyph and differ only in style, so a caller can
     * switch between them without changing the shape.
     */
    val homeOutlined:  ImageVector = Icons.Outlined.Home

    // ── Communication ─────────────────────────────────────────
    val call:                  ImageVector = Icons.Filled.Call
    val callOutlined:          ImageVector = Icons.Outlined.Call
    val videoCall:             ImageVector = Icons.Filled.VideoCall
    val videoCallOutlined:     ImageVector = Icons.Outlined.VideoCall
    /**
     * chat and message come from the non-mirrored Filled set, so unlike send they keep their
     * orientation in right-to-left layouts.
     */
    val chat:                  ImageVector = Icons.Filled.Chat
    val chatOutlined:          ImageVector = Icons.Outlined.Chat
    val message:               ImageVector = Icons.Filled.Message
    val email:                 ImageVector = Icons.Filled.Email
    val headset:               ImageVector = Icons.Filled.Headset
    val headsetMic:            ImageVector = Icons.Filled.HeadsetMic

    // ── People / Account ──────────────────────────────────────
    val person:            ImageVector = Icons.Filled.Person
    val personOutlined:    ImageVector = Icons.Outlined.Person
    val people:            ImageVector = Icons.Filled.People
    /**
     * accountCircle and person are separate glyphs; accountCircle draws the figure inside a
     * circle.
     */
    val accountCircle:     ImageVector = Icons.Filled.AccountCircle
    val edit:              ImageVector = Icons.Filled.Edit
    val editOutlined:      ImageVector = Icons.Outlined.Edit
    val add:               ImageVector = Icons.Filled.Add
    val addCircle:         ImageVector = Icons.Filled.AddCircle
    val remove:            ImageVector = Icons.Filled.Remove
    /**
     * delete and deleteOutlined differ only in fill, like the other Filled and Outlined pairs in
     * this object.
     */
    val delete:            ImageVector = Icons.Filled.Delete
    val deleteOutlined:    ImageVector = Icons.Outlined.Delete

    // ── Status ────────────────────────────────────────────────
    val done:        ImageVector = Icons.Filled.Done
    val check:       ImageVector = Icons.Filled.Check
    val checkCircle: ImageVector = Icons.Filled.CheckCircle
    /**
     * cancel is a distinct glyph from close even though both can read as dismissal.
     */
    val cancel:      ImageVector = Icons.Filled.Cancel
    val info:        ImageVector = Icons.Filled.Info
    val infoOutlined: ImageVector = Icons.Outlined.Info
    val warning:     ImageVector = Icons.Filled.Warning
    val error:       ImageVector = Icons.Filled.Error
    val errorOutlined: ImageVector = Icons.Outlined.Error

    // ── Stars / Rating ────────────────────────────────────────
    val star:         ImageVector = Icons.Filled.Star
    val starOutlined: ImageVector = Icons.Outlined.Star
    /**
     * starHalf comes from the non-mirrored Filled set, so its filled half stays on the same side
     * in right-to-left layouts.
     */
    val starHalf:     ImageVector = Icons.Filled.StarHalf
    /**
     * starBorder is built from Outlined.StarOutline, not from Outlined.Star as starOutlined is, so
     * the two are different vectors and can render differently.
     */
    val starBorder:   ImageVector = Icons.Outlined.StarOutline

    // ── Favorites / Likes ─────────────────────────────────────
    val favorite:         ImageVector = Icons.Filled.Favorite
    /**
     * favoriteOutlined returns Outlined.FavoriteBorder, the same library icon that favoriteBorder
     * returns further down.
     */
    val favoriteOutlined: ImageVector = Icons.Outlined.FavoriteBorder

    // ── Search / Filter ───────────────────────────────────────
    val search:  ImageVector = Icons.Filled.Search
    val filter:  ImageVector = Icons.Filled.FilterList
    val sort:    ImageVector = Icons.Filled.Sort

    // ── Settings / Preferences ────────────────────────────────
    val settings:         ImageVector = Icons.Filled.Settings
    val settingsOutlined: ImageVector = Icons.Outlined.Settings

    // ── Visibility ────────────────────────────────────────────
    val visibility:     ImageVector = Icons.Filled.Visibility
    val visibilityOff:  ImageVector = Icons.Filled.VisibilityOff

    // ── Calendar / Time ───────────────────────────────────────
    val history:         ImageVector = Icons.Filled.History
    val historyOutlined: ImageVector = Icons.Outlined.History
    val accessTime:      ImageVector = Icons.Filled.AccessTime
    val schedule:        ImageVector = Icons.Filled.Schedule

    // ── Coins / Wallet / Finance ──────────────────────────────
    val wallet:         ImageVector = Icons.Filled.AccountBalanceWallet
    val payment:        ImageVector = Icons.Filled.Payment
    val accountBalance: ImageVector = Icons.Filled.AccountBalance
    val money:          ImageVector = Icons.Filled.AttachMoney
    val creditCard:     ImageVector = Icons.Filled.CreditCard
    /**
     * The coins name maps to the Toll icon, so searching the library for a coin icon will not find
     * this entry.
     */
    val coins:          ImageVector = Icons.Filled.Toll
    val receipt:        ImageVector = Icons.Filled.Receipt

    // ── Microphone / Camera ───────────────────────────────────
    val mic:          ImageVector = Icons.Filled.Mic
    val micOff:       ImageVector = Icons.Filled.MicOff
    val videocam:     ImageVector = Icons.Filled.Videocam
    val videocamOff:  ImageVector = Icons.Filled.VideocamOff
    /**
     * cameraSwitch maps to Filled.Cameraswitch, whose name has a lower-case s, unlike the
     * property.
     */
    val cameraSwitch: ImageVector = Icons.Filled.Cameraswitch

    // ── Volume / Speaker ──────────────────────────────────────
    val volumeUp:  ImageVector = Icons.Filled.VolumeUp
    val volumeOff: ImageVector = Icons.Filled.VolumeOff

    // ── Notifications ─────────────────────────────────────────
    val notifications:        ImageVector = Icons.Filled.Notifications
    val notificationsOutlined: ImageVector = Icons.Outlined.Notifications
    val notificationsActive:  ImageVector = Icons.Filled.NotificationsActive
    /**
     * The notification entries cover plain, outlined, active and off states as four separate
     * vectors.
     */
    val notificationsOff:     ImageVector = Icons.Filled.NotificationsOff

    // ── Verified / Security ───────────────────────────────────
    val verified:    ImageVector = Icons.Filled.Verified
    val verifiedUser: ImageVector = Icons.Filled.VerifiedUser
    val lock:        ImageVector = Icons.Filled.Lock
    val lockOpen:    ImageVector = Icons.Filled.LockOpen
    /**
     * lock and lockOpen are distinct glyphs; neither is a style variant of security.
     */
    val security:    ImageVector = Icons.Filled.Security

    // ── Globe / World ─────────────────────────────────────────
    val `public`: ImageVector = Icons.Filled.Public

    // ── Device / Media ────────────────────────────────────────
    val description:  ImageVector = Icons.Filled.Description
    /**
     * article and description are separate icons.
     */
    val article:      ImageVector = Icons.Filled.Article
    val attachFile:   ImageVector = Icons.Filled.AttachFile
    val image:        ImageVector = Icons.Filled.Image
    val photoCamera:  ImageVector = Icons.Filled.PhotoCamera
    val cameraAlt:    ImageVector = Icons.Filled.CameraAlt

    // ── Arrows / Chevrons ─────────────────────────────────────
    val expandMore:     ImageVector = Icons.Filled.ExpandMore
    val expandLess:     ImageVector = Icons.Filled.ExpandLess
    val chevronRight:   ImageVector = Icons.Filled.ChevronRight
    val chevronLeft:    ImageVector = Icons.Filled.ChevronLeft
    val keyboardArrowDown: ImageVector = Icons.Filled.KeyboardArrowDown
    val keyboardArrowUp:   ImageVector = Icons.Filled.KeyboardArrowUp
    /**
     * arrowDropDown is a separate icon from keyboardArrowDown and expandMore.
     */
    val arrowDropDown:  ImageVector = Icons.Filled.ArrowDropDown

    // ── Share / Thumbs ────────────────────────────────────────
    val share:     ImageVector = Icons.Filled.Share
    val thumbUp:   ImageVector = Icons.Filled.ThumbUp
    val thumbDown: ImageVector = Icons.Filled.ThumbDown

    // ── Location ──────────────────────────────────────────────
    val location:         ImageVector = Icons.Filled.LocationOn
    /**
     * locationOutlined is the Outlined form, while location and locationOn both return
     * Filled.LocationOn.
     */
    val locationOutlined: ImageVector = Icons.Outlined.LocationOn

    // ── Logout ────────────────────────────────────────────────
    val logout:    ImageVector = Icons.AutoMirrored.Filled.Logout
    /**
     * logout and exitToApp both come from the auto-mirrored set, so they flip in right-to-left
     * layouts like arrowBack.
     */
    val exitToApp: ImageVector = Icons.AutoMirrored.Filled.ExitToApp

    // ── Health / Wellness ─────────────────────────────────────
    val healing:        ImageVector = Icons.Filled.Healing
    /**
     * favoriteBorder and favoriteOutlined both return Outlined.FavoriteBorder, so changing one
     * leaves the other unchanged.
     */
    val favoriteBorder: ImageVector = Icons.Outlined.FavoriteBorder
    val psychology:     ImageVector = Icons.Filled.Psychology
    val selfImprovement: ImageVector = Icons.Filled.SelfImprovement

    // ── Calendar ──────────────────────────────────────────────
    val calendar:        ImageVector = Icons.Filled.CalendarToday
    /**
     * calendar and calendarToday both return Filled.CalendarToday; to change what calendar shows,
     * edit only calendar's initializer.
     */
    val calendarToday:   ImageVector = Icons.Filled.CalendarToday
    val dateRange:       ImageVector = Icons.Filled.DateRange
    val event:           ImageVector = Icons.Filled.Event

    // ── Language / Globe ──────────────────────────────────────
    val language: ImageVector = Icons.Filled.Language

    // ── Help / Support ────────────────────────────────────────
    val help:        ImageVector = Icons.Filled.Help
    /**
     * helpOutlined uses Outlined.HelpOutline rather than Outlined.Help, so it is not just the
     * outlined style of help.
     */
    val helpOutlined: ImageVector = Icons.Outlined.HelpOutline

    // ── Misc / Utility ────────────────────────────────────────
    val refresh:      ImageVector = Icons.Filled.Refresh
    val download:     ImageVector = Icons.Filled.Download
    val upload:       ImageVector = Icons.Filled.Upload
    /**
     * send is auto-mirrored, so the arrow points toward the reading direction.
     */
    val send:         ImageVector = Icons.AutoMirrored.Filled.Send
    val block:        ImageVector = Icons.Filled.Block
    val report:       ImageVector = Icons.Filled.Report
    val flag:         ImageVector = Icons.Filled.Flag
    val phone:        ImageVector = Icons.Filled.Phone
    /**
     * locationOn is a second name for the same icon as location.
     */
    val locationOn:   ImageVector = Icons.Filled.LocationOn
    val school:       ImageVector = Icons.Filled.School
    val work:         ImageVector = Icons.Filled.Work
    val trendingUp:   ImageVector = Icons.Filled.TrendingUp
    val privacyTip:   ImageVector = Icons.Filled.PrivacyTip

    // ── Names the screens use ─────────────────────────────────
    @get:JvmName("get_Close") val Close: ImageVector get() = close
    /**
     * Kotlin would compile both Email and email to a JVM getter named getEmail, which clashes.
     * JvmName renames this one to get_Email, and Close, Filter, Menu, Money, Person, Star and
     * StarBorder use the same pattern. Kotlin callers still write EchoIcons.Email, while Java
     * callers must call get_Email().
     */
    @get:JvmName("get_Email") val Email: ImageVector get() = email
    @get:JvmName("get_Filter") val Filter: ImageVector get() = filter
    @get:JvmName("get_Menu") val Menu: ImageVector get() = menu
    @get:JvmName("get_Money") val Money: ImageVector get() = money
    /**
     * These getters have no backing field and read person when called, so they return the same
     * instance, and declaration order never leaves them reading a property that is not yet set.
     */
    @get:JvmName("get_Person") val Person: ImageVector get() = person
    @get:JvmName("get_Star") val Star: ImageVector get() = star
    /**
     * StarBorder returns starBorder, which is the StarOutline icon, not the outlined form of Star.
     */
    @get:JvmName("get_StarBorder") val StarBorder: ImageVector get() = starBorder
    /**
     * back needs no JvmName because no property named Back exists to clash with; it forwards to
     * arrowBack, so it also mirrors in right-to-left layouts.
     */
    val back: ImageVector get() = arrowBack
    /**
     * Contact is a stored value rather than a forwarding getter, and no lower-case contact
     * property exists, so its JVM getter getContact has no clash.
     */
    val Contact: ImageVector = Icons.Filled.ContactMail
    /**
     * brandLogo maps to Filled.Spa, so the icon shown for this name depends only on that
     * initializer.
     */
    val brandLogo: ImageVector = Icons.Filled.Spa
    /**
     * callPip maps to Filled.PictureInPicture.
     */
    val callPip: ImageVector = Icons.Filled.PictureInPicture
}
