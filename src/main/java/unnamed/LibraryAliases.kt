package unnamed

/*
 * The short names the code uses for library types (and for two of its own), each pointed at the
 * real type. Members called under short names are written out at their call sites.
 */

typealias wn4<T> = io.reactivex.Observable<T>
typealias xn4<T> = io.reactivex.ObservableSource<T>
typealias pn4<T> = io.reactivex.Flowable<T>
typealias ao4<T> = io.reactivex.Single<T>
typealias jo4 = io.reactivex.disposables.CompositeDisposable
typealias ft4 = io.reactivex.disposables.Disposable
typealias xo4<T> = io.reactivex.functions.Consumer<T>
typealias yo4<T, R> = io.reactivex.functions.Function<T, R>

typealias un2 = com.google.gson.Gson
typealias po2 = com.google.gson.annotations.SerializedName

typealias rf<T> = androidx.lifecycle.MutableLiveData<T>
typealias sf<T> = androidx.lifecycle.Observer<T>
typealias ag = androidx.lifecycle.ViewModelProviders
typealias hd<T> = androidx.databinding.ObservableArrayList<T>
typealias jd<T> = androidx.databinding.ObservableList<T>
typealias qy4 = androidx.databinding.BaseObservable
typealias q8 = androidx.core.content.ContextCompat
typealias me = androidx.fragment.app.FragmentPagerAdapter
typealias mg = androidx.multidex.MultiDex
typealias th = androidx.room.RoomDatabase
typealias zg = androidx.recyclerview.widget.LinearSmoothScroller

typealias an4<T> = dagger.android.AndroidInjector<T>
typealias bn4<T> = dagger.android.DispatchingAndroidInjector<T>
typealias dn4 = dagger.android.HasActivityInjector

typealias ls2<GVH, CVH> = com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter<GVH, CVH>
typealias nr2<GVH, CVH> = com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter<GVH, CVH>
typealias ks2 = com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder
typealias pr2 = com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder
typealias fr2 = com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
typealias jq2 = com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator

typealias ev = com.ebanx.swipebtn.OnStateChangeListener
typealias id<T> = androidx.databinding.ObservableField<T>

typealias hy4 = kotlin.jvm.internal.markers.KMappedMarker
typealias ez4 = kotlin.Exception

/** The project's own filter test (Linq where/filter). */
typealias qn3<T> = Predicate<T>

/** Item mappers handed to Linq map/select. */
typealias rn3<T, R> = (T) -> R
