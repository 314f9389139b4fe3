package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.account.ProductRecord;
import callbacks.InAppItemClickListener;
import ltd.linfei.voicerecorderpro.R;

/**
 * Rows of the products on sale, each with its title and price; a tap hands the row's position to
 * itemClickListener.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    public final Context context;
    public final List<ProductRecord> items;
    public InAppItemClickListener itemClickListener;

    public ProductAdapter(Context context, List<ProductRecord> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ProductRecord product = items.get(position);
        holder.titleText.setText(product.title);
        holder.priceText.setText(product.price);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView priceText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtProductTitle);
            priceText = itemView.findViewById(R.id.txtProductPrice);
        }
    }
}
