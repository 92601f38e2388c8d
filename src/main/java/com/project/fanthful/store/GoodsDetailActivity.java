/*
 * Shows one product's detail page and lets the user add it to the cart, buy it, favor it, share it
 * or open related products. onCreate binds the views, registers click handlers and requests the
 * detail for the "productId" intent extra. The response is stored in the product field and
 * rendered by updatePage, which also sets flags such as the sold-out label's visibility that the
 * add and buy handlers read later. Cart, order and favorite calls go to the server with the user's
 * token, show a wait dialog and update the page from their callbacks. Handlers that read product
 * need the detail response first, since product stays null until then.
 */
package com.project.fanthful.store;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.bumptech.glide.Glide;
import com.project.fanthful.GlideImageLoader;
import com.project.fanthful.MainActivity;
import com.project.fanthful.R;
import com.project.fanthful.manager.UserDataManeger;
import com.project.fanthful.model.EventBusMsgModel;
import com.project.fanthful.model.ShareInfoEntity;
import com.project.fanthful.model.requestmodel.CreateOrderRequestModel;
import com.project.fanthful.network.Response.CreateOrderResponse;
import com.project.fanthful.network.Response.FavorResponse;
import com.project.fanthful.network.Response.GoodDetailResponse;
import com.project.fanthful.network.request.GoodRequest;
import com.project.fanthful.network.request.ShoppingCartRequest;
import com.project.fanthful.pay.EnsureOrderActivity;
import com.project.fanthful.utils.ActivityManageUtils;
import com.project.fanthful.utils.ExitToMainActivityUtil;
import com.project.fanthful.utils.ToastUtils;
import com.project.fanthful.view.PopUpWindowUtils;
import com.project.fanthful.view.goodsviewdetailview.CollapsibleTextView;
import com.project.fanthful.view.goodsviewdetailview.RelativeGoodsAdapter;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import crabyter.md.com.mylibrary.BaseActivity;
import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;
import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;
import crabyter.md.com.mylibrary.utils.DisplayUtil;
import crabyter.md.com.mylibrary.views.scroView.NoScroolListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivity extends BaseActivity {


    @InjectView(R.id.shopping_cart_rel)
    RelativeLayout shopping_cart_rel;

    @InjectView(R.id.ll_package_express)
    LinearLayout llPackageExpress;


    @InjectView(R.id.tv_price)
    TextView tvPrice;

    @InjectView(R.id.tv_releteGoodCount)
    TextView tv_releteGoodCount;


    @InjectView(R.id.tv_original_price)
    TextView tvOriginalPrice;//原价


    @InjectView(R.id.banner_item_goods_img)
    Banner bannerItemGoodsImg;

    @InjectView(R.id.tv_add)
    TextView addTv;

    @InjectView(R.id.tv_buy)
    TextView buyTv;

    @InjectView(R.id.lv_rel_product)
    NoScroolListView lvRelProduct;

    @InjectView(R.id.img_back)
    ImageView backImg;

    /**
     * This field and shareLayout are both bound to the same ll_share view.
     */
    @InjectView(R.id.ll_share)
    LinearLayout llShare;
    @InjectView(R.id.ll_share)
    LinearLayout shareLayout;

    /**
     * llLove and loveLayout both refer to the ll_love view; its selected state is what this screen
     * uses as the favorite flag.
     */
    @InjectView(R.id.ll_love)
    LinearLayout llLove;


    @InjectView(R.id.ll_love)
    LinearLayout loveLayout;


    /**
     * Holds the cart count as text. It is set from the server in updatePage, raised by one after
     * each successful add, and handed to the shopping popup.
     */
    @InjectView(R.id.tv_cart_count)
    TextView tv_cart_count;

    @InjectView(R.id.img_love)
    ImageView loveImg;

    @InjectView(R.id.tv_love)
    TextView loveTv;

    @InjectView(R.id.product_name)
    TextView productName;

    @InjectView(R.id.product_content)
    TextView productContent;

    @InjectView(R.id.product_discount)
    TextView productDiscount;

    @InjectView(R.id.product_will_sale)
    TextView productWillSale;

    /**
     * Besides showing the label, its visibility acts as the sold-out flag. The add and buy
     * handlers stop while it is VISIBLE, and updatePage makes it VISIBLE for every sell-out value
     * except "2".
     */
    @InjectView(R.id.product_sell_out)
    TextView productSellOut;

    @InjectView(R.id.text1)
    TextView text1;

    @InjectView(R.id.tv_will_send_time)
    TextView tvWillSendTime;
    @InjectView(R.id.tv_still_sale_time)
    TextView tvStillSaleTime;


    @InjectView(R.id.ll_send_time)
    LinearLayout llSendTime;
    @InjectView(R.id.ll_price_instruction)
    LinearLayout llPriceInstruction;

    @InjectView(R.id.tv_service)
    TextView serviceTv;

    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;

    @InjectView(R.id.rel_service)
    RelativeLayout serviceLayout;

    @InjectView(R.id.shopping_cart_rel_img)
    ImageView shoppingCartRelImg;

    @InjectView(R.id.ll_maybe_time)
    LinearLayout llMaybeTime;

    @InjectView(R.id.goods_desp)
    CollapsibleTextView goodsDesp;

    @InjectView(R.id.view_all_releat_good)
    RelativeLayout viewAllReleatGood;

    @InjectView(R.id.ll_root)
    RelativeLayout ll_root;


    /**
     * Null until getDetailRequest gets a successful response; the click handlers, the banner
     * listener, share and the service window all dereference it.
     */
    private GoodDetailResponse.DataEntity.ProductEntity product;
    private RelativeGoodsAdapter relativeGoodsAdapter;


    /**
     * Screen width in pixels, used as both width and height of the banner and of each detail
     * image, so those are laid out as squares.
     */
    int screenWidth;

    @InjectView(R.id.ll_img_detail)
    LinearLayout llImgDetail;

    /**
     * setContentView must come before ButterKnife.inject, which looks the views up in that layout,
     * and inject must come before initView, which sets listeners on them. The activity is pushed
     * onto ExitToMainActivityUtil here and popped in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.inject(this);
        initView();
        screenWidth = DisplayUtil.getDisplayWidthPixels(this);
        ExitToMainActivityUtil.getInstance().pushActivity(this);
        getDetailRequest();
    }


    /**
     * 判断该商品是不是只有款式而没有尺码|颜色
     */
    private boolean checkIfHasNoSizeAndColor() {
        // Returns true only when both the size list and the color list are null or empty. For
        // example, sizes [] and colors null give true, while sizes [M] with no colors gives false,
        // which sends the user to the selection popup.
        boolean sizeBool;
        boolean colorBool;
        if (product.getSizeList() != null && product.getSizeList().size() != 0) {
            sizeBool = false;
        } else {
            sizeBool = true;
        }
        if (product.getColorList() != null && product.getColorList().size() != 0) {
            colorBool = false;
        } else {
            colorBool = true;
        }
        return sizeBool && colorBool;
    }

    /**
     * Attaches the click handlers. It runs before the detail has loaded, so it only wires
     * callbacks and reads no product data itself.
     */
    private void initView() {

        // The two flags are OR-ed so the original price is drawn struck through and anti-aliased.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding needs a logged-in user and a product not marked sold out. A product
                // without sizes or colors is added directly with quantity "1", its getSizeOrColor
                // value and an empty key name. Otherwise the popup lets the user choose and calls
                // back into mListener.
                if (UserDataManeger.getInstance().checkIslogin(GoodsDetailActivity.this)) {
                    if (productSellOut.getVisibility() == View.VISIBLE) {
                        ToastUtils.showShort("对不起，该商品已售罄");
                    } else {
                        if (checkIfHasNoSizeAndColor()) {
                            mListener.addCart(product.getProductId(), "1", product.getSizeOrColor(), "");
                        } else {
                            PopUpWindowUtils.showShoppingPopUpWindow(shopping_cart_rel, tv_cart_count.getText().toString().trim(), product, GoodsDetailActivity.this, mListener);
                        }

                    }
                }


            }
        });

        buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserDataManeger.getInstance().checkIslogin(GoodsDetailActivity.this)) {
                    if (productSellOut.getVisibility() == View.VISIBLE) {
                        ToastUtils.showShort("对不起，该商品已售罄");
                    } else {
                        // Same checks as adding; a product without sizes or colors is ordered
                        // directly as one unit of its product library id.
                        if (checkIfHasNoSizeAndColor()) {
                            mListener.buy(1, product.getProductLibraryId());
                        } else {
                            PopUpWindowUtils.showShoppingPopUpWindow(shopping_cart_rel, tv_cart_count.getText().toString().trim(), product, GoodsDetailActivity.this, mListener);
                        }

                    }
                }
            }
        });


        shoppingCartRelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusMsgModel("1", ""));//跳转到购物车
                // The event is posted first, then the list kept by ActivityManageUtils is cleared
                // and this screen closes.
                ActivityManageUtils.getInstance().clearAll();
                finish();
            }
        });


        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        loveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorGoodRequest();
            }
        });
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPackAndDeliverWindow();
            }
        });


        viewAllReleatGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed under the key "proId", unlike the "productId" key used to open
                // this screen.
                Intent intent = new Intent(GoodsDetailActivity.this, RelateProListActivity.class);
                intent.putExtra("proId", product.getProductId());
                startActivity(intent);

            }
        });

        lvRelProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
                // Opens a new instance of this screen for the tapped related product. The id is
                // turned into a String with + "" because getDetailRequest reads it with
                // getStringExtra. position indexes getReleteProList, the same list the adapter was
                // built from in updatePage.
                intent.putExtra("productId", product.getReleteProList().get(position).getProId() + "");
                startActivity(intent);
            }
        });

    }


    /**
     * These callbacks serve both the direct add and buy paths in initView and the shopping popup,
     * so both routes end in addShoppingCart or createOrder.
     */
    private PopUpWindowUtils.onBuyGoodPopClickListener mListener = new PopUpWindowUtils.onBuyGoodPopClickListener() {

        @Override
        public void buy(int num, String productLibraryId) {
            // Wraps the single purchase in a one-item list, with the quantity sent as a string,
            // e.g. num 2 becomes "2".
            List<CreateOrderRequestModel.ProEntity> listEntities = new ArrayList<CreateOrderRequestModel.ProEntity>();
            CreateOrderRequestModel.ProEntity entity = new CreateOrderRequestModel.ProEntity();
            entity.setProductLibraryId(productLibraryId);
            entity.setProductNum(num+"");
            listEntities.add(entity);
            showWaitDialog();
            createOrder(listEntities);
        }

        @Override
        public void addCart(String productId, String num, String sizeOrColor, String keyName) {
            addShoppingCart(productId, num, sizeOrColor, keyName);
        }
    };


    /**
     * 加入购物车
     *
     * @param productId 产品的id
     * @param num       数量
     */
    private void addShoppingCart(String productId, String num, String sizeOrColor, String keyName) {
        // Shows the wait dialog and sends the add with the user's token; both callbacks hide the
        // dialog before doing anything else.
        showWaitDialog();
        final String token = UserDataManeger.getInstance().getUserToken();
        ShoppingCartRequest.addToCart(token, productId, num, sizeOrColor, keyName, new MDBaseResponseCallBack<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                ToastUtils.showShort(getString(R.string.error_internet));
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                if (response != null && response.getStatus().equals("1")) {
                    ToastUtils.showShort("加入购物车成功");
                    //更新购物车
                    if (isDestroyed()) return;
                    // The isDestroyed check just above keeps this update from running after
                    // onDestroy, when ButterKnife.reset has set tv_cart_count to null.
                    String count = tv_cart_count.getText().toString();
                    if (StringUtils.isNotBlank(count)) {
                        // The badge grows by one per successful add, whatever num was sent: "3"
                        // becomes "4". A blank count is left unchanged.
                        tv_cart_count.setText((Integer.valueOf(count) + 1) + "");
                    }

                } else {
                    // A response with another status shows the server's info text; a null response
                    // shows the generic data error.
                    if (response != null)
                        ToastUtils.showShort(response.getInfo());
                    else
                        ToastUtils.showShort(getString(R.string.error_data));
                }

            }
        });

    }


    /**
     * 创建订单==提交购买
     *
     * @param prolist 产品的列表
     */
    private void createOrder(List<CreateOrderRequestModel.ProEntity> prolist) {
        // Sends the product list with the user's token. On status "1" the whole
        // CreateOrderResponse is passed to EnsureOrderActivity under "createorderresponse".
        showWaitDialog();
        final String token = UserDataManeger.getInstance().getUserToken();
        ShoppingCartRequest.createOrder(token, prolist, new MDBaseResponseCallBack<CreateOrderResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                ToastUtils.showShort(getString(R.string.error_internet));
            }

            @Override
            public void onResponse(CreateOrderResponse response) {
                //创建订单,跳转到确认订单
                if (response != null && response.getStatus().equals("1")) {
                    Intent intent = new Intent(GoodsDetailActivity.this, EnsureOrderActivity.class);
                    intent.putExtra("createorderresponse", response);
                    startActivity(intent);
                }
                // The dialog is hidden in both cases. A null response or one with another status
                // closes the dialog without any message.
                hideWaitDialog();
            }
        });
    }


    /**
     * 收藏商品==取消收藏商品==同一个接口
     */
    private void favorGoodRequest() {
        // The same request both favors and unfavors, so success is applied by flipping the current
        // state rather than by reading a state from the response.
        showWaitDialog();
        final String token = UserDataManeger.getInstance().getUserToken();
        GoodRequest.faverGood(token, product.getProductId(), new MDBaseResponseCallBack<FavorResponse>() {

            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                ToastUtils.showShort(getString(R.string.error_internet));
            }

            @Override
            public void onResponse(FavorResponse response) {
                // Returns before touching loveLayout if the activity is gone, since onDestroy
                // nulls the injected views and has already hidden the dialog.
                if (isDestroyed()) return;
                if (response != null && response.getStatus().equals("1")) {
                    hideWaitDialog();
                    if (loveLayout.isSelected()) {
                        ToastUtils.showShort("取消收藏成功");
                    } else {
                        ToastUtils.showShort("收藏成功");
                    }
                    // The toast is chosen from the state before the flip: selected means the
                    // product was favored, so the unfavor message is shown.
                    checkLove(!loveLayout.isSelected());
                } else {
                    hideWaitDialog();
                    ToastUtils.showShort(getString(R.string.error_data));
                }

            }
        });

    }

    /**
     * Keeps the icon, the label and loveLayout's selected state in step; that selected state is
     * the only favorite flag favorGoodRequest reads.
     */
    private void checkLove(boolean isLove) {
        if (isLove) {
            loveTv.setText("已收藏");
            loveImg.setImageResource(R.drawable.product_detial_love_h);
            loveLayout.setSelected(true);
        } else {
            loveImg.setImageResource(R.drawable.product_detial_love);
            loveTv.setText("收藏");
            loveLayout.setSelected(false);
        }
    }


    /**
     * Shows the given URLs in the banner through Glide, with a loading placeholder and auto play
     * off; start is called after the other settings.
     */
    private void initBanner(List<String> paths) {
        //设置banner样式
        bannerItemGoodsImg.setBannerStyle(1);
        //设置图片加载器
        GlideImageLoader imageLoader = new GlideImageLoader();
        imageLoader.setDefaultDrawableId(R.drawable.loaded);
        bannerItemGoodsImg.setImageLoader(imageLoader);
        //设置图片集合
        bannerItemGoodsImg.setImages(paths);
        //设置banner动画效果
        bannerItemGoodsImg.setBannerAnimation(Transformer.Default);
        //关闭自动轮播
        bannerItemGoodsImg.isAutoPlay(false);
        //设置指示器位置（当banner模式中有指示器时）
        bannerItemGoodsImg.setIndicatorGravity(5);
        //banner设置方法全部调用完毕时最后调用
        bannerItemGoodsImg.start();
        // A tap opens ImagesActivity at the tapped position, with the image URLs rebuilt from
        // product, the same URLs updatePage passed in.
        bannerItemGoodsImg.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(GoodsDetailActivity.this, ImagesActivity.class);
                ArrayList<String> imgs = new ArrayList<String>();
                if (product.getImgLink() != null && product.getImgLink().size() != 0) {
                    List<GoodDetailResponse.DataEntity.ProductEntity.ImgLinkBean> linkBeen = product.getImgLink();
                    for (int i = 0, len = linkBeen.size(); i < len; i++) {
                        String url = linkBeen.get(i).getUrl();
                        imgs.add(url);
                    }
                }
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("data", imgs);
                // With no images the intent is built but never started.
                if (imgs.size() != 0)
                    startActivity(intent);
            }
        });
        // Sizes the banner to screenWidth by screenWidth.
        bannerItemGoodsImg.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));

    }


    /**
     * Shows the product's service text in a popup anchored at the service row.
     */
    private void showPackAndDeliverWindow() {
        PopUpWindowUtils.showPackAndDeliverWindow(serviceLayout, GoodsDetailActivity.this, product.getService());
    }


    /**
     * Copies the four share fields from the response's nested share entity into the app's
     * ShareInfoEntity, which the share popup takes. product and its share info must be loaded,
     * because getShareInfo is dereferenced for logging first.
     */
    private void share() {
        Log.e("showSharePopUpWindow", product.getShareInfo().toString());
        GoodDetailResponse.DataEntity.ProductEntity.ShareInfoEntity shareinfo = product.getShareInfo();
        ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
        shareInfoEntity.setShareImgUrl(shareinfo.getShareImgUrl());
        shareInfoEntity.setShareContent(shareinfo.getShareContent());
        shareInfoEntity.setTitle(shareinfo.getTitle());
        shareInfoEntity.setShareUrl(shareinfo.getShareUrl());
        PopUpWindowUtils.showSharePopUpWindow(shareLayout, GoodsDetailActivity.this, shareInfoEntity);
    }

    /**
     * ButterKnife.reset nulls every injected view, which is why the network callbacks check
     * isDestroyed before touching views. popActivity balances the push made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideWaitDialog();
        ButterKnife.reset(this);
        ExitToMainActivityUtil.getInstance().popActivity(this);
    }

    /**
     * Each result goes to the base class and then to UMShareAPI, so the Umeng share SDK can handle
     * results of screens it opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Skipped when the activity is already finishing; otherwise it loads the detail for the
     * "productId" extra with the user's token.
     */
    private void getDetailRequest() {

        if (!this.isFinishing()) {
            showWaitDialog();
            String token = UserDataManeger.getInstance().getUserToken();
            String productId = getIntent().getStringExtra("productId");
            GoodRequest.getGoodDetail(token, productId, new MDBaseResponseCallBack<GoodDetailResponse>() {
                @Override
                public void onError(Exception e) {
                    hideWaitDialog();

                    ToastUtils.showShort(getString(R.string.error_internet));
                }

                @Override
                public void onResponse(GoodDetailResponse response) {
                    // Keeps a late response from writing to views that onDestroy has nulled.
                    if (isDestroyed()) return;
                    if (response != null && response.getStatus().equals("1")) {
                        ll_root.setVisibility(View.VISIBLE);
                        hideWaitDialog();
                        // product is stored before updatePage so the click handlers can read it;
                        // ll_root is made visible only on success.
                        product = response.getData().getProduct();

                        updatePage(product);
                    } else {
                        hideWaitDialog();
                        ToastUtils.showShort(getString(R.string.error_data));
                    }
                }
            });
        }

    }

    /**
     * Renders the product onto the page. Later blocks override visibility set by earlier ones, so
     * their order matters.
     */
    private void updatePage(GoodDetailResponse.DataEntity.ProductEntity product) {

        List<String> urls = new ArrayList<>();
        if (product.getImgLink() != null && product.getImgLink().size() != 0) {
            for (int i = 0; i < product.getImgLink().size(); i++) {
                // Each image gets a square ImageView appended to llImgDetail and loaded with
                // Glide, and its URL is also collected for the banner. A Glide failure for one
                // image is printed, and the loop goes on.
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(params);
                llImgDetail.addView(imageView);
                String url = product.getImgLink().get(i).getUrl();
                urls.add(url);
                try {
                    Glide.with(this).load(url).placeholder(R.drawable.loaded).into(imageView);
                } catch (Exception e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
            }
        }
        initBanner(urls);
        productName.setText(product.getProName());  //商品名称
        productContent.setText(product.getEnglishName());


        // With isDiscount "0", only the current price is shown, taken from getProPrePrice. Any
        // other value, null included, shows getProPrePrice struck through as the original price
        // and getProPrice as the current one.
        if ("0".equals(product.getIsDiscount())) {   //是否打折  //0为不打折
            tvOriginalPrice.setVisibility(View.GONE);
            productDiscount.setVisibility(View.GONE);

            tvPrice.setText("¥" + product.getProPrePrice());//现价

        } else {

            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("¥" + product.getProPrePrice());//原价
            tvPrice.setText("¥" + product.getProPrice());//现价
        }
        // A pre-sale product shows its pre-sale label and hides the discount label.
        if (product.getIsPreSale().equals("0")) {
            productWillSale.setVisibility(View.GONE);//是否可以预售
        } else {
            productWillSale.setVisibility(View.VISIBLE);//是否可以预售
            productDiscount.setVisibility(View.GONE);
        }

        // A null, empty or "0" favorite value counts as not favored.
        if ("0".equals(product.getIsFavorite()) || TextUtils.isEmpty(product.getIsFavorite())) {//是否已经收藏
            checkLove(false);
        } else {
            checkLove(true);
        }


        // Only "2" counts as in stock. Any other value, null included, shows the sold-out label,
        // hides the original price, discount and pre-sale labels set above, and switches the price
        // to a second color. For example, "1" gives a sold-out page, and the add and buy handlers
        // then refuse to proceed.
        if ("2".equals(product.getIsSellOut())) {
            productSellOut.setVisibility(View.GONE);
            tvPrice.setTextColor(Color.parseColor("#bf1920"));

        } else {
            productSellOut.setVisibility(View.VISIBLE);
            tvOriginalPrice.setVisibility(View.GONE);
            productDiscount.setVisibility(View.GONE);
            productWillSale.setVisibility(View.GONE);
            tvPrice.setTextColor(Color.parseColor("#797575"));
        }

        //预计发货时间
        String preSaleTime = product.getPreSendProTime();
        // INVISIBLE keeps the row's space when only one time is missing; each present time is
        // formatted into its string resource.
        if (TextUtils.isEmpty(preSaleTime)) {
            tvWillSendTime.setVisibility(View.INVISIBLE);
        } else {
            tvWillSendTime.setVisibility(View.VISIBLE);
            tvWillSendTime.setText(String.format
                    (getString(R.string.will_send_time), preSaleTime));
        }
        String deliverTime = product.getDeliverTime();
        if (TextUtils.isEmpty(deliverTime)) {
            tvStillSaleTime.setVisibility(View.INVISIBLE);
        } else {
            tvStillSaleTime.setVisibility(View.VISIBLE);
            tvStillSaleTime.setText(String.format(getString(R.string.still_sale_time), deliverTime));
        }
        // The whole time block is removed only when both times are empty.
        if (TextUtils.isEmpty(product.getPreSendProTime()) && TextUtils.isEmpty(product.getDeliverTime())) {
            llMaybeTime.setVisibility(View.GONE);
        } else {
            llMaybeTime.setVisibility(View.VISIBLE);
        }
        goodsDesp.setDesc(product.getProContent());  //产品简介
        // The adapter is set only when related products exist, so an empty list leaves the list
        // view without one.
        if (product.getReleteProList() != null && product.getReleteProList().size() != 0) {
            relativeGoodsAdapter = new RelativeGoodsAdapter(this, product.getReleteProList());
            lvRelProduct.setAdapter(relativeGoodsAdapter);
        }

        // The server's cart count seeds the badge that addShoppingCart increments.
        tv_cart_count.setText(product.getMyCardCount());//购物车中的row数
        tv_releteGoodCount.setText(String.format(getString(R.string.look_all_rel_product), product.getRelatedProTotalNum()));

        serviceTv.setText(product.getService());

        //跳转购物车
        shopping_cart_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWaitDialog();
                // This handler is attached only once the detail has loaded. It brings an existing
                // MainActivity to the front, clearing activities above it, and posts the same "1"
                // event as the cart icon before finishing.
                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                EventBus.getDefault().post(new EventBusMsgModel("1", ""));//TO MainActivtiy 然后在MainActivtiy 里面点击购物车
                finish();
            }
        });


    }

    /**
     * 获取距离原价的商品的折扣率
     */
    private static int getRate(String discountPrice, String price) {
        float rate = Float.parseFloat(discountPrice) / Float.parseFloat(price);
        return 100 - (int) (rate * 100);
    }

}
