/*
 * Binds camera_select_pop_layout, whose root is a BottomPopBgFrameLayout holding eight required
 * children. These are one FrameLayout, two RecyclerViews, two LinearLayouts and one each of
 * CameraEffectPopView, CameraFaceEffectPopView and SplicePopView. The inflate overloads feed the
 * inflated root into bind, which resolves the ids in turn and either builds the binding or throws
 * for the first absent one. getRoot returns the root with its own type, so callers need no cast.
 */
package ai.cs.vita.databinding;

import ai.cs.vita.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tc.rm.pop.BottomPopBgFrameLayout;
import com.tc.rm.widget.CameraEffectPopView;
import com.tc.rm.widget.CameraFaceEffectPopView;
import com.tc.rm.widget.SplicePopView;

public final class CameraSelectPopLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so the layout's root element must be a
   * BottomPopBgFrameLayout or a subclass of it.
   */
  @NonNull
  private final BottomPopBgFrameLayout rootView;

  @NonNull
  public final FrameLayout cameraDetail;

  @NonNull
  public final CameraEffectPopView cameraEffectPopView;

  @NonNull
  public final CameraFaceEffectPopView cameraFaceEffectPopView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout shop;

  @NonNull
  public final SplicePopView splicePopView;

  @NonNull
  public final RecyclerView typeListRecycler;

  @NonNull
  public final LinearLayout vip;

  private CameraSelectPopLayoutBinding(@NonNull BottomPopBgFrameLayout rootView,
      @NonNull FrameLayout cameraDetail, @NonNull CameraEffectPopView cameraEffectPopView,
      @NonNull CameraFaceEffectPopView cameraFaceEffectPopView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout shop, @NonNull SplicePopView splicePopView,
      @NonNull RecyclerView typeListRecycler, @NonNull LinearLayout vip) {
    this.rootView = rootView;
    this.cameraDetail = cameraDetail;
    this.cameraEffectPopView = cameraEffectPopView;
    this.cameraFaceEffectPopView = cameraFaceEffectPopView;
    this.recyclerView = recyclerView;
    this.shop = shop;
    this.splicePopView = splicePopView;
    this.typeListRecycler = typeListRecycler;
    this.vip = vip;
  }

  @Override
  @NonNull
  public BottomPopBgFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSelectPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSelectPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the root is added afterwards, which
    // throws if parent is null. In every case the value passed to bind is the inflated root.
    View root = inflater.inflate(R.layout.camera_select_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSelectPopLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.camera_detail;
      FrameLayout cameraDetail = ViewBindings.findChildViewById(rootView, id);
      if (cameraDetail == null) {
        break missingId;
      }

      // Ids here mix camel case (cameraEffectPopView, recyclerView) and underscores
      // (camera_detail, type_list_recycler), while the fields use camel case for both.
      id = R.id.cameraEffectPopView;
      CameraEffectPopView cameraEffectPopView = ViewBindings.findChildViewById(rootView, id);
      if (cameraEffectPopView == null) {
        break missingId;
      }

      id = R.id.cameraFaceEffectPopView;
      // findChildViewById returns whatever type the variable asks for. If the view under this id
      // is some other class, the assignment fails with ClassCastException, not the missing-view
      // exception.
      CameraFaceEffectPopView cameraFaceEffectPopView = ViewBindings.findChildViewById(rootView, id);
      if (cameraFaceEffectPopView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shop;
      LinearLayout shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      id = R.id.splice_pop_view;
      SplicePopView splicePopView = ViewBindings.findChildViewById(rootView, id);
      if (splicePopView == null) {
        break missingId;
      }

      id = R.id.type_list_recycler;
      RecyclerView typeListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (typeListRecycler == null) {
        break missingId;
      }

      id = R.id.vip;
      LinearLayout vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // Only reached with all eight children found; the root cast comes last.
      return new CameraSelectPopLayoutBinding((BottomPopBgFrameLayout) rootView, cameraDetail,
          cameraEffectPopView, cameraFaceEffectPopView, recyclerView, shop, splicePopView,
          typeListRecycler, vip);
    }
    // Example: if shop and vip are both missing, the search stops at shop. The message names only
    // shop even though vip is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
