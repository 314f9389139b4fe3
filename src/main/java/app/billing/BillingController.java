package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import app.account.OrderRecord;
import app.billing2.BillingConstants;
import app.callback.ResultListener;
import app.config.ClientOptions;
import billing.ProductCallback;
import billing.PurchaseListener;
import billing.PurchaseListener2;
import billing.QueryListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.m0_2;
import com.android.billingclient.api.n0_2;
import com.android.billingclient.api.o0;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p0_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.x_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Holds one client and one listener per request kind. Starting a request replaces the matching
 * listener field, so a result reaches whichever listener was set last.
 */
public class BillingController implements r_2, h_2, p_2, q_2 {
    public final Activity activity;
    public f_2 billingClient = null;
    public ProductCallback connectListener = null;
    public PurchaseListener2 detailsListener = null;
    public PurchaseListener purchaseListener = null;
    public QueryListener queryListener = null;
    public static volatile BillingController instance;

    public BillingController(Activity activity) {
        this.activity = activity;
    }

    /**
     * A ready client is reused and the callback runs at once. The callback also runs on every
     * failure path below, so it must check readiness itself. After a successful bind it returns
     * without running the callback here.
     */
    public void connect(ProductCallback callback) {
        this.connectListener = callback;
        f_2 client = this.billingClient;
        if (client != null && client.d()) {
            callback.run();
            return;
        }
        Activity context = this.activity;
        ClientOptions options = new ClientOptions();
        // Throws IllegalArgumentException when the activity is null, before any client is stored.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        g clientImpl = new g(options, context, this, null);
        // Stored before the state checks, so the previous client is replaced even when this one
        // fails to connect.
        this.billingClient = clientImpl;
        if (clientImpl.d()) {
            zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.");
            clientImpl.f.b(j0_2.n(6));
            j_2 okResult = a0_2.i;
            ProductCallback listener = this.connectListener;
            if (listener != null) {
                listener.run();
            }
        } else {
            // Per the log messages, state 1 means connecting and state 3 means closed. Both still
            // run the callback.
            int state = clientImpl.a;
            int failureCode = 1;
            if (state == 1) {
                zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.");
                clientImpl.f.a(j0_2.m(37, 6, a0_2.d));
                ProductCallback listener = this.connectListener;
                if (listener != null) {
                    listener.run();
                }
            } else if (clientImpl.a == 3) {
                zzb.zzj("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                clientImpl.f.a(j0_2.m(38, 6, a0_2.j));
                ProductCallback listener = this.connectListener;
                if (listener != null) {
                    listener.run();
                }
            } else {
                // Marked as connecting before binding. Every failure below resets the state to 0,
                // so a later connect can retry.
                clientImpl.a = 1;
                n0_2 receiverManager = clientImpl.d;
                Objects.requireNonNull(receiverManager);
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                m0_2 receiver = (m0_2) receiverManager.b;
                Context receiverContext = (Context) receiverManager.a;
                // The d flag keeps the update receiver from being registered twice. From API 33 an
                // export flag is passed with the registration; older releases use the two-argument
                // call.
                if (!receiver.d) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        receiverContext.registerReceiver((m0_2) receiver.e.b, filter, 2);
                    } else {
                        receiverContext.registerReceiver((m0_2) receiver.e.b, filter);
                    }
                    receiver.d = true;
                }
                zzb.zzi("BillingClient", "Starting in-app billing setup.");
                clientImpl.h = new x_2(clientImpl, this);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first matching service is tried. It must belong to com.android.vending
                // and name a class.
                List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName component = new ComponentName(packageName, name);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            if (clientImpl.e.bindService(bindIntent, clientImpl.h, 1)) {
                                zzb.zzi("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zzb.zzj("BillingClient", "Connection to Billing service is blocked.");
                            failureCode = 39;
                        } else {
                            zzb.zzj("BillingClient", "The device doesn't have valid Play Store.");
                            failureCode = 40;
                        }
                    }
                } else {
                    failureCode = 41;
                }
                // The failure code is 39 when the bind is refused, 40 for a wrong package or
                // missing name, 41 when no service matches, and 1 when serviceInfo is null.
                clientImpl.a = 0;
                zzb.zzi("BillingClient", "Billing service unavailable on device.");
                clientImpl.f.a(j0_2.m(failureCode, 6, a0_2.c));
                ProductCallback listener = this.connectListener;
                if (listener != null) {
                    listener.run();
                }
            }
        }
    }

    /**
     * Product-details result. An empty list with code 0 goes to onSelected(0), the same method
     * used for failures, so onSelected means "no items" as well as "error". A null list with code
     * 0 throws at isEmpty.
     */
    public void b(j_2 result, List<o_2> list) {
        int code = result.a;
        if (code == 0) {
            list.size();
            if (list.isEmpty()) {
                if (this.detailsListener != null) {
                    this.detailsListener.onSelected(code);
                    return;
                }
                return;
            } else {
                if (this.detailsListener != null) {
                    this.detailsListener.onItemsLoaded(list);
                    return;
                }
                return;
            }
        }
        if (this.detailsListener != null) {
            this.detailsListener.onSelected(code);
        }
    }

    @Override
    public void c(j_2 result, List<Purchase> list) {
        // Only an update with exactly one purchase is dispatched. With code 0, a null, empty or
        // multi-item list is dropped without notifying anyone.
        int code = result.a;
        if (code == 0) {
            if (list != null && list.size() == 1) {
                Purchase purchase = list.get(0);
                if (this.purchaseListener != null) {
                    // purchaseListener must be a ProtoDescriptors.UpdateCallback or the cast
                    // fails.
                    ProtoDescriptors protoDescriptors = ((ProtoDescriptors.UpdateCallback) this.purchaseListener).owner();
                    BillingDispatcher billingDispatcher = protoDescriptors.controller;
                    BillingConstants.BillingAction billingAction = BillingConstants.BillingAction.PURCHASE;
                    String productType = protoDescriptors.productType;
                    Purchase[] purchases = new Purchase[1];
                    purchases[0] = purchase;
                    BillingDispatcher.dispatchPurchases(billingDispatcher, billingAction, productType, purchases);
                    return;
                }
                return;
            }
            return;
        }
        if (this.purchaseListener != null) {
            BillingDispatcher.notifyFailure(
                    ((ProtoDescriptors.UpdateCallback) this.purchaseListener).owner().controller, code);
        }
    }

    @Override
    public void d(j_2 result, List<Purchase> list) {
        // Owned-purchases result. With code 0, the list must be non-null. Product types other than
        // subs and inapp are ignored.
        int code = result.a;
        if (code == 0) {
            list.size();
            if (this.queryListener != null) {
                PurchaseQueryTask task = ((PurchaseQueryTask.QueryCallback) this.queryListener).owner();
                String productType = task.productType;
                // A null product type throws NullPointerException here.
                Objects.requireNonNull(productType);
                if (!productType.equals("subs")) {
                    if (productType.equals("inapp")) {
                        BillingDispatcher.dispatchPurchases(task.controller, task.purchaseType, task.productType,
                                list.toArray(new Purchase[0]));
                    }
                } else {
                    // Only a single subscription in state 1 is acted on. If d() is true it goes
                    // straight to the listener as an order record; otherwise it is dispatched. No
                    // purchases, several purchases or another state report an empty OrderRecord.
                    if (list.size() == 1) {
                        Purchase purchase = list.get(0);
                        if (purchase.b() == 1) {
                            if (purchase.d()) {
                                OrderRecord order = BillingDispatcher.createOrderRecord(task.controller, purchase);
                                ResultListener listener = task.listener;
                                if (listener != null) {
                                    listener.onQueryResult(order);
                                }
                                return;
                            }
                            Purchase[] purchases = new Purchase[1];
                            purchases[0] = purchase;
                            BillingDispatcher.dispatchPurchases(task.controller, task.purchaseType, task.productType, purchases);
                            return;
                        }
                    }
                    ResultListener listener = task.listener;
                    if (listener != null) {
                        listener.onQueryResult(new OrderRecord());
                    }
                }
            }
            return;
        }
        if (this.queryListener != null) {
            BillingDispatcher.notifyFailure(((PurchaseQueryTask.QueryCallback) this.queryListener).owner().controller, code);
        }
    }

    /**
     * Does nothing, and never calls the listener, when the client is not ready. billingClient must
     * already be set by connect, or this throws NullPointerException.
     */
    public void queryProductDetails(String[] productIds, String productType, PurchaseListener2 purchaseListener2) {
        if (this.billingClient.d()) {
            this.detailsListener = purchaseListener2;
            ArrayList products = new ArrayList();
            for (String productId : productIds) {
                s_2.b_2.a_2 productBuilder = new s_2.b_2.a_2();
                productBuilder.a = productId;
                productBuilder.b = productType;
                // The "first_party" type is always rejected. A null product id in the array throws
                // IllegalArgumentException.
                if ("first_party".equals(productType)) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }
                if (productBuilder.a == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (productBuilder.b == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                products.add(new s_2.b_2(productBuilder));
            }
            s_2.a_2 paramsBuilder = new s_2.a_2();
            // An empty productIds array throws IllegalArgumentException after the listener has
            // already been stored.
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // play_pass_subs is left out of the same-type check. Here every product shares
            // productType, so the check cannot fail.
            HashSet productTypes = new HashSet();
            for (s_2.b_2 product : (ArrayList<s_2.b_2>) products) {
                if (!"play_pass_subs".equals(product.b)) {
                    productTypes.add(product.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.a = zzu.zzj(products);
            g client = (g) this.billingClient;
            s_2 params = new s_2(paramsBuilder);
            // Failures are routed through b with an empty list, so the listener hears back with
            // the failing code through onSelected.
            if (!client.d()) {
                b0_2 logger = client.f;
                j_2 result = a0_2.j;
                logger.a(j0_2.m(2, 7, result));
                b(result, new ArrayList());
            } else if (!client.p) {
                zzb.zzj("BillingClient", "Querying product details is not supported.");
                b0_2 logger = client.f;
                j_2 result = a0_2.o;
                logger.a(j0_2.m(20, 7, result));
                b(result, new ArrayList());
            } else if (client.p(new o0(client, params, this), 30000L, new p0_2(client, this), client.l()) == null) {
                j_2 result = client.n();
                client.f.a(j0_2.m(25, 7, result));
                b(result, new ArrayList());
            }
        }
    }
}
