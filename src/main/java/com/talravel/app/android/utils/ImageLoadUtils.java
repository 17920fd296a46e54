/*
 * Static helpers that point a Fresco SimpleDraweeView at an image and, in most variants, resize
 * the view once the final image is decoded. The image can come from a URI string, a filesystem
 * path, an app resource or an in-memory bitmap. Each resizing helper first captures the view's
 * layout params object. It then builds a BaseControllerListener whose onFinalImageSet writes a new
 * width and height into that same object from the decoded ImageInfo, and installs a controller
 * built with that listener and the view's current controller. Sizing therefore happens
 * asynchronously, after the call has returned, and may also fill a caller's height map or fire a
 * caller's callback. In the version-split resizing helpers, the only difference between the two
 * branches is that API 23 and above also auto-plays animated images.
 */
package com.talravel.app.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.DetailsPictureActivity;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.interf.OnImageAlreadyLoadListener;
import com.talravel.app.android.view.LoadingDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

/**
 * Has no fields. Every method is static and acts only on the views, maps and listeners passed in,
 * so calls share no state with each other.
 */
public class ImageLoadUtils {


    public static void loadImage(SimpleDraweeView simpleDraweeView, String imagePath) {
        // The two branches treat an empty path differently: only the branch below API 23
        // substitutes the default image.
        if (Build.VERSION.SDK_INT >= 23) {
            // Passing the view's current controller lets the builder reuse it rather than allocate
            // another. Auto-play starts animated images as soon as they are ready.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setUri(imagePath)
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                Uri uri = Uri.parse(imagePath);
                simpleDraweeView.setImageURI(uri);
            } else {
                String url = "res://com.talravel.app.android/" + R.mipmap.default_image;
                simpleDraweeView.setImageURI(Uri.parse(url));
            }
        }
    }


    public static void loadFileImage(SimpleDraweeView simpleDraweeView, String imagePath) {
        File file = new File(imagePath);
        if (file.exists()) {
            simpleDraweeView.setImageURI(Uri.fromFile(file));
        }
    }


    /**
     * Shows a new LoadingDialog for the length of one load and ties its dismissal to Fresco
     * callbacks. An empty path shows the default mipmap and closes the dialog at once; otherwise
     * the listener below closes it.
     */
    public static void loadSingleImage(final Context context, SimpleDraweeView
            simpleDraweeView, String imagePath) {
        // Declared final so the anonymous listener can capture it. Each call creates and shows its
        // own dialog.
        final LoadingDialog mDialog = new LoadingDialog(context);
        mDialog.show();
        if (TextUtils.isEmpty(imagePath)) {
            String url = "res://com.talravel.app.android/" + R.mipmap.default_image;
            simpleDraweeView.setImageURI(Uri.parse(url));
            mDialog.dismiss();
        } else {
            // Every overridden callback here calls dismiss, so whichever of them fires first
            // closes the dialog. The others then call dismiss on a dialog that is already closed.
            ControllerListener<ImageInfo> controllerListener = new
                    BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                            super.onIntermediateImageFailed(id, throwable);
                            mDialog.dismiss();
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            mDialog.dismiss();
                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            super.onSubmit(id, callerContext);
                            mDialog.dismiss();
                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable
                                animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            mDialog.dismiss();
                        }
                    };
            // Unlike loadImage, no auto-play is set here on any API level. The path also goes
            // through Uri.parse rather than the String overload of setUri.
            PipelineDraweeControllerBuilder
                    controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setUri(Uri.parse(imagePath));
            controllerBuilder.setOldController(simpleDraweeView.getController());
            controllerBuilder.setControllerListener(controllerListener);
            PipelineDraweeController controller = (PipelineDraweeController)
                    controllerBuilder.build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * Loads imagePath, and when the final image is set, holds the view width at imageWidth and
     * derives the height from the decoded aspect ratio. An empty path returns without touching the
     * view, so it keeps its previous image and size.
     */
    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String
            imagePath, final int
                                                     imageWidth) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        // The params object is read once here and mutated later inside the callback.
        // setLayoutParams must still be called there so the view requests a new layout with the
        // changed values.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                // A null ImageInfo leaves the view's size unchanged.
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                // The product is taken in int, then divided as float and truncated. Example:
                // imageWidth 1080 with a decoded 800x600 image gives 1080*600 = 648000, and
                // 648000/800 = 810.0, so the height is 810.
                layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                simpleDraweeView.setLayoutParams(layoutParams);
            }


            // Intermediate (progressive) images only log here; the size is applied once, from the
            // final image.
            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            // On failure only the stack trace is printed. The view keeps its prior layout params,
            // and no caller is notified.
            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        // Both branches attach the same listener and old controller; API 23 and above additionally
        // auto-plays animations.
        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }

    }

    /**
     * 保存图片的高度，以 imagePath 为键
     */
    public static void setControllerListenerSaveHeight(final SimpleDraweeView simpleDraweeView,
                                                       final String
                                                               imagePath, final int
                                                               imageWidth, final HashMap<String,
            Integer> dataSave) {

        // Sizes the view the same way as setControllerListener and also records the final height
        // in dataSave. An empty path returns before anything is loaded or stored.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        // Captured before the load, just like in setControllerListener, and written only from the
        // callback.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                // Example: imageWidth 720 with a decoded 1000x1500 image gives 720*1500 = 1080000,
                // and 1080000/1000 = 1080.0, so the height is 1080. That is the value stored in
                // the map.
                layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                simpleDraweeView.setLayoutParams(layoutParams);
                // The map receives the same truncated int height just given to the view. A later
                // load of the same path overwrites the entry. Nothing is stored when imageInfo is
                // null or the load fails.
                dataSave.put(imagePath, layoutParams.height);
            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        // Same controller setup as setControllerListener: only the auto-play flag depends on the
        // API level.
        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }

    }

    /**
     * The inverse of setControllerListener: the height is held at imageHeight and the width
     * follows the decoded aspect ratio.
     */
    public static void setAutoWidthControllerListener(final SimpleDraweeView simpleDraweeView,
                                                      String imagePath,
                                                      final int imageHeight) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();


                layoutParams.height = imageHeight;
                // Example: imageHeight 300 with a decoded 800x600 image gives 300*800 = 240000,
                // and 240000/600 = 400.0, so the width is 400.
                layoutParams.width = (int) ((float) (imageHeight * originalImageWidth) / originalImageHeight);
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * Sizes the image view like setControllerListener and gives linearLayout the same height, so
     * the two views end up equally tall. Neither view changes if the path is empty, the ImageInfo
     * is null or the load fails.
     */
    public static void setControllerListenerAndSetLayer(final SimpleDraweeView simpleDraweeView,
                                                        String
                                                                imagePath, final int
                                                                imageWidth, final LinearLayout linearLayout) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                simpleDraweeView.setLayoutParams(layoutParams);

                // This cast requires linearLayout's parent to be a RelativeLayout. Any other
                // params type throws ClassCastException inside the callback, and by then the image
                // view has already been resized.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        linearLayout.getLayoutParams();
                // Recomputed with the same expression as the view height above, so both views get
                // the identical truncated value. Example: imageWidth 1080 with a 1080x720 image
                // gives 720 for each.
                params.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                linearLayout.setLayoutParams(params);
            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    public static void setControllerListenerFromFile(final SimpleDraweeView simpleDraweeView,
                                                     String
                                                             imagePath, final int
                                                             imageWidth) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();
                // Read from the decoded image, so a file whose decoder reports a different size
                // than its stored dimensions is sized by the decoded values.
                int originalImageWidth = imageInfo.getWidth();
                layoutParams.width = imageWidth;
                layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                simpleDraweeView.setLayoutParams(layoutParams);
            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        // Uri.fromFile only wraps the path; it does not check that the file exists.
        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.fromFile(new File(imagePath)))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.fromFile(new File(imagePath)))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * Sets the view to exactly imageWidth by height once the final image arrives, ignoring the
     * image's own proportions.
     */
    public static void loadImageWithSize(final SimpleDraweeView simpleDraweeView, String
            imagePath, final int imageWidth, final int
                                                 height) {


        // An empty path is replaced by a fixed URL instead of returning, so a controller is still
        // built and installed for the view.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = "http://www.placeholder.example";
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                // There is no null check on imageInfo here. The log prints "null", and the given
                // size is applied anyway, because nothing else reads imageInfo.
                LogUtils.e("imageinfo------------------>" + imageInfo);
                // Both dimensions come from the caller. A 2000x500 image in a 300x300 request
                // still gets a 300x300 view, and the drawee's scale type decides how it fits.
                layoutParams.width = imageWidth;
                layoutParams.height = height;
                simpleDraweeView.setLayoutParams(layoutParams);
            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("imageinfo", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }


    /**
     * Builds, but does not install, a controller for a local file, and asks Fresco to decode it
     * scaled to the view's current size. The caller must pass the result to setController.
     */
    public static DraweeController getDraweeController(SimpleDraweeView simpleDraweeView,
                                                       String imagePath) {
        Uri uri = Uri.fromFile(new File(imagePath));
        // getWidth and getHeight return 0 until the view has been laid out, so the resize target
        // is whatever size the view has at call time.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(simpleDraweeView.getWidth(), simpleDraweeView
                        .getHeight()))
                .build();
        // The file URI also serves as the caller context, which Fresco hands to the image pipeline
        // and to controller listeners with the request.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(request)
                .setCallerContext(uri)
                .build();
        return controller;
    }


    /**
     * Asks Fresco to downsample the decoded image toward width by height through ResizeOptions,
     * without changing the view's layout params.
     */
    public static void showThumb(SimpleDraweeView simpleDraweeView,
                                 String url, int width, int
                                         height) {
        // An empty url and a null view both return silently, and the view keeps its current image.
        // The url check runs first.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (null == simpleDraweeView) {
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // The listener is a bare BaseControllerListener whose callbacks do nothing, so no sizing
        // or notification follows the load.
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(false) //GIF动图不自动播放
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build());

    }

    /**
     * 保存图片的高度，以 imagePath 为键
     */
    public static void setControllerListenerSaveHeightAndListener(final SimpleDraweeView simpleDraweeView,
                                                                  final String
                                                                          imagePath, final int
                                                                          imageWidth, final HashMap<String,
            Integer> dataSave, final DetailsPictureActivity.MyPagerAdapter.OnImageLoadListener listener, final int position) {
        // Does the same as setControllerListenerSaveHeight, then reports position and the new
        // height to listener, which may be null.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        // Shared between the sizing write, the map entry and the listener call below, so all three
        // see one height value.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                simpleDraweeView.setLayoutParams(layoutParams);
                // The map is filled before the callback fires, so a listener that reads dataSave
                // for imagePath already sees the new height.
                dataSave.put(imagePath, layoutParams.height);

                // position is passed through unchanged; this method does not read it anywhere
                // else.
                if (listener != null)
                    listener.onImageLoad(position, layoutParams.height);
            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }


    }

    /**
     * Sizes the view to imageWidth with the aspect-ratio height, but caps the height at a maximum
     * derived from the screen; when it is capped, the width shrinks to keep the ratio. When types
     * == 1, the resulting height is also written into contain's layout params.
     */
    public static void setControllerListenerFeedBackHight(final Context mActivity, final SimpleDraweeView
            simpleDraweeView, String imagePath, final int imageWidth, View contain, final int
                                                                 types, final int single) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                // Kept as a float for the comparison with maxH; it is not truncated until it is
                // stored below.
                float height = (float) (imageWidth * originalImageHeight) / originalImageWidth;
                // maxH is the screen height from ScreenUtils minus three dimension resources,
                // which getDimension returns in pixels. It is read through the given Context each
                // time the callback runs.
                float maxH = ((ScreenUtils.getScreenHeight()) - mActivity.getResources()
                        .getDimension(R.dimen.x200) - mActivity.getResources().getDimension(R
                        .dimen.y80) - mActivity.getResources().getDimension(R.dimen.x92));
                // Any single value other than 1 subtracts one more dimension, so single == 1
                // allows the tallest image.
                if (single != 1) {
                    maxH = maxH - mActivity.getResources().getDimension(R.dimen.y90);
                }


                PrintUtilsJava.pringtLog("setControllerListenerFeedBackHight00---->11  " + maxH);

                LogUtils.e(maxH + "000===#" + height);
                LogUtils.e(maxH + "000===#" + height);
                // Example with maxH 1200 and imageWidth 1080: a decoded 1000x2000 image gives
                // height 2160 > 1200, so the height becomes 1200 and the width 1200*1000/2000 =
                // 600. A 1000x800 image gives 864, under the cap, so the view is 1080x864.
                if (height > maxH) {
                    LogUtils.e(maxH + "=  000==" + height);
                    layoutParams.height = (int) maxH;
                    // Computed entirely in float and truncated once at the cast, so the capped
                    // width never overshoots the ratio by rounding up.
                    layoutParams.width = (int) (maxH * originalImageWidth / originalImageHeight);
                } else {
                    LogUtils.e(maxH + "=  000==1" + height);
                    // Gives the same value as height above, truncated to int. The width keeps the
                    // imageWidth set earlier.
                    layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                }
                simpleDraweeView.setLayoutParams(layoutParams);


                // Only types == 1 touches contain. It gets the final, possibly capped, height,
                // while its width is left alone; for any other types value contain is never read.
                if (types == 1) {
                    ViewGroup.LayoutParams layoutParams1 = contain.getLayoutParams();
                    layoutParams1.height = layoutParams.height;
                }

            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }


    }

    /**
     * Applies the same capped sizing as setControllerListenerFeedBackHight, without the contain
     * view or the types switch.
     */
    public static void setControllerListenerFeedBackHight733(final Context mActivity, final SimpleDraweeView
            simpleDraweeView, String imagePath, final int imageWidth, final int single) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                float height = (float) (imageWidth * originalImageHeight) / originalImageWidth;
                float maxH = ((ScreenUtils.getScreenHeight()) - mActivity.getResources()
                        .getDimension(R.dimen.x200) - mActivity.getResources().getDimension(R
                        .dimen.y80) - mActivity.getResources().getDimension(R.dimen.x92));
                // As in the other capped methods, single == 1 skips this extra subtraction and
                // leaves more room for the image.
                if (single != 1) {
                    maxH = maxH - mActivity.getResources().getDimension(R.dimen.y90);
                }


                PrintUtilsJava.pringtLog("setControllerListenerFeedBackHight00---->11  " + maxH);

                LogUtils.e(maxH + "000===#" + height);
                LogUtils.e(maxH + "000===#" + height);
                // A height exactly equal to maxH is not treated as capped: it takes the else
                // branch and keeps width imageWidth.
                if (height > maxH) {
                    LogUtils.e(maxH + "=  000==" + height);
                    layoutParams.height = (int) maxH;
                    layoutParams.width = (int) (maxH * originalImageWidth / originalImageHeight);
                } else {
                    LogUtils.e(maxH + "=  000==1" + height);
                    layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                }
                simpleDraweeView.setLayoutParams(layoutParams);


            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }


    }

    /**
     * Picks which bound to honour. If either bound is zero or negative, it falls back to holding
     * the height at imageHeight. Otherwise the sign of the decoded aspect ratio chooses between
     * height-first and width-first sizing.
     */
    public static void setAutoWidthControllerListenerWithHeightAndWidth(final SimpleDraweeView simpleDraweeView,
                                                                        String
                                                                                imagePath, final int
                                                                                imageHeight, final
                                                                        int imageWidth) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();


                // Example: imageHeight 0 with any image gives a height and width of 0. imageHeight
                // 300 with imageWidth -1 gives the same result as setAutoWidthControllerListener.
                if (imageHeight <= 0 || imageWidth <= 0) {
                    layoutParams.height = imageHeight;
                    layoutParams.width = (int) ((float) (imageHeight * originalImageWidth) / originalImageHeight);
                    simpleDraweeView.setLayoutParams(layoutParams);

                    return;
                }


                // Height over width as a float; the trailing * 1.0f leaves the quotient as it is.
                // For a decoded 800x600 image, oHe is 600/800 = 0.75.
                float oHe = originalImageHeight * 1.0f / originalImageWidth * 1.0f;

                // With oHe 0.75 and imageHeight 300, the first branch gives height 300 and width
                // 300*800/600 = 400.
                if (oHe > 0) {
                    //以高为准
                    layoutParams.height = imageHeight;
                    layoutParams.width = (int) ((float) (imageHeight * originalImageWidth) / originalImageHeight);
                    simpleDraweeView.setLayoutParams(layoutParams);
                } else {
                    //以宽为准
                    layoutParams.width = imageWidth;
                    layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                    simpleDraweeView.setLayoutParams(layoutParams);
                }


            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * Applies the capped sizing of setControllerListenerFeedBackHight733, then sends a completion
     * signal to listener.
     */
    public static void setControllerListenerFeedBackHight735(final Context mActivity, final SimpleDraweeView
            simpleDraweeView, String imagePath, final int imageWidth, final int single, final OnImageAlreadyLoadListener listener) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                float height = (float) (imageWidth * originalImageHeight) / originalImageWidth;
                // Computed exactly as in the other capped methods, so a change to the subtracted
                // dimensions has to be repeated in all three.
                float maxH = ((ScreenUtils.getScreenHeight()) - mActivity.getResources()
                        .getDimension(R.dimen.x200) - mActivity.getResources().getDimension(R
                        .dimen.y80) - mActivity.getResources().getDimension(R.dimen.x92));
                if (single != 1) {
                    maxH = maxH - mActivity.getResources().getDimension(R.dimen.y90);
                }


                PrintUtilsJava.pringtLog("setControllerListenerFeedBackHight00---->11  " + maxH);

                LogUtils.e(maxH + "000===#" + height);
                LogUtils.e(maxH + "000===#" + height);
                if (height > maxH) {
                    LogUtils.e(maxH + "=  000==" + height);
                    layoutParams.height = (int) maxH;
                    layoutParams.width = (int) (maxH * originalImageWidth / originalImageHeight);
                } else {
                    LogUtils.e(maxH + "=  000==1" + height);
                    layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                }
                simpleDraweeView.setLayoutParams(layoutParams);

                // The callback carries -1, -1 rather than sizes, so a listener that needs the
                // final size has to read it from the view. It fires only for a final image with
                // non-null ImageInfo, not on failure.
                if (listener != null) {
                    listener.onImageAlradyLoad(-1, -1);
                }

            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }


    }

    /**
     * Holds the width at imageWidth, takes the height from the aspect ratio, then notifies
     * listener with -1, -1 as a plain completion signal.
     */
    public static void setControllerListener735(final SimpleDraweeView simpleDraweeView, String
            imagePath, final int imageWidth, final OnImageAlreadyLoadListener listener) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                // This is integer division. For
                // example, 1080 * 601 / 800 gives 811. A decoded width of 0 throws
                // ArithmeticException here, where the float version in the other methods would
                // give an infinite value instead.
                layoutParams.height = (imageWidth * originalImageHeight) / originalImageWidth;
                simpleDraweeView.setLayoutParams(layoutParams);
                // Called after setLayoutParams, so the params already hold the new values,
                // although the layout pass itself may not have run yet.
                if (listener != null) {
                    listener.onImageAlradyLoad(-1, -1);
                }
            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * Does the same as setControllerListener735, but hands the listener the width and height just
     * set, so the caller need not query the view.
     */
    public static void setControllerListener735ForSize(final SimpleDraweeView simpleDraweeView, String
            imagePath, final int imageWidth, final OnImageAlreadyLoadListener listener) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                // Uses the same integer division as setControllerListener735. Example: imageWidth
                // 720 with a decoded 1333x1000 image gives 720000/1333 = 540.
                layoutParams.height = (imageWidth * originalImageHeight) / originalImageWidth;
                simpleDraweeView.setLayoutParams(layoutParams);
                if (listener != null) {
                    // Reports layoutParams.width, which here is always imageWidth, together with
                    // the computed height.
                    listener.onImageAlradyLoad(layoutParams.width, layoutParams.height);
                }
            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * Holds the height at imageHeight and takes the width from the aspect ratio, as in
     * setAutoWidthControllerListener, then notifies listener with -1, -1.
     */
    public static void setAutoWidthControllerListener735(final SimpleDraweeView simpleDraweeView,
                                                         String
                                                                 imagePath,
                                                         final int imageHeight, final OnImageAlreadyLoadListener listener) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();


                layoutParams.height = imageHeight;
                // Uses float division, unlike the int division in the two methods above. Example:
                // imageHeight 200 with a 1000x300 image gives 200000/300 = 666.67, truncated to
                // 666.
                layoutParams.width = (int) ((float) (imageHeight * originalImageWidth) / originalImageHeight);
                simpleDraweeView.setLayoutParams(layoutParams);
                if (listener != null) {
                    listener.onImageAlradyLoad(-1, -1);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(imagePath))
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * Shows an in-memory bitmap by handing Fresco a data URI of its PNG bytes; nothing is stored.
     * Once the image is decoded, the view is sized to imageWidth with the bitmap's aspect ratio.
     */
    public static void setBitmapControllerListener(final SimpleDraweeView simpleDraweeView, Bitmap bitmap,
                                                   final int
                                                           imageWidth, final Context mActivity) {

        // A null bitmap returns before any controller is set.
        if (bitmap == null) {
            return;
        }

        // Captured before the bitmap is encoded, so the callback writes into the params object the
        // view had at call time.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int originalImageHeight = imageInfo.getHeight();

                int originalImageWidth = imageInfo.getWidth();

                layoutParams.width = imageWidth;
                // Example: imageWidth 540 with a 1080x1920 bitmap gives 540*1920 = 1036800, and
                // 1036800/1080 = 960.0, so the view becomes 540x960.
                layoutParams.height = (int) ((float) (imageWidth * originalImageHeight) / originalImageWidth);
                simpleDraweeView.setLayoutParams(layoutParams);

            }


            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }


            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };


        // The bitmap reaches Fresco as a data URI, read from memory, so the user's gallery gets no
        // copy of it.
        ByteArrayOutputStream pngBytes = new ByteArrayOutputStream();
        // Quality 100 is passed, but PNG is lossless, so the quality argument does not change the
        // bytes. The whole bitmap is encoded on the calling thread before any controller is built.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngBytes);
        // NO_WRAP keeps the Base64 text free of line breaks, so the payload stays one URI string.
        // That string grows with the bitmap, at four characters for every three PNG bytes.
        String dataUri = "data:image/png;base64," + Base64.encodeToString(pngBytes.toByteArray(), Base64.NO_WRAP);
        // Both branches hand setUri the String, which the builder parses into a data URI that
        // Fresco decodes from memory.
        if (Build.VERSION.SDK_INT >= 23) {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(dataUri)
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            PipelineDraweeController controller = (PipelineDraweeController) Fresco
                    .newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(dataUri)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }


    }


}
