/*
 * Shows the bed types of a hotel room as selectable text rows. A tap runs selectBed to rewrite
 * every item's isSelect flag, then redraws the whole list so each row's colour and background
 * follow those flags. Only after that is the tapped bed passed to the listener set through
 * setListener, and that call is skipped while no listener is set.
 */
package app.adapter.hotel;

import android.content.Context;
import android.view.View;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

/**
 * 床型
 *
 */
public class BedAdapter extends BaseListAdapter<V1ProductHotel.Data.Package.RoomList.Bed> {

    private BedSelectListener listener;

    public BedAdapter(Context context, List<V1ProductHotel.Data.Package.RoomList.Bed> datas) {
        super(context, R.layout.item_hotel_bed, datas);
    }

    @Override
    public void convert(ViewHolder helper, final V1ProductHotel.Data.Package.RoomList.Bed bed, int position) {
        helper.setText(R.id.tv_hotel_bed, bed.bedName);
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // look of the bed that was bound to it before.
        if(bed.isSelect){
            helper.setTextColor(R.id.tv_hotel_bed,context.getResources().getColor(R.color.c_4BD3CA));
            helper.setBackgroundRes(R.id.tv_hotel_bed,R.drawable.btn_blue_half_circle_selector);
        }else {
            helper.setTextColor(R.id.tv_hotel_bed,context.getResources().getColor(R.color.c_888888));
            helper.setBackgroundRes(R.id.tv_hotel_bed,R.color.transparent);
        }
        helper.getView(R.id.tv_hotel_bed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBed(bed);
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onBedSelected(bed);
                }
            }
        });
    }

    /**
     * 选择床
     *
     */
    private void selectBed(V1ProductHotel.Data.Package.RoomList.Bed bed) {
        for (V1ProductHotel.Data.Package.RoomList.Bed data : datas) {
            // Every bed that shares the tapped bedId is selected, and every other bed is cleared,
            // including one that was selected earlier.
            if(data.bedId == bed.bedId){
                data.isSelect = true;
            }else{
                data.isSelect = false;
            }
        }
    }

    /**
     * 选中床改变事件
     *
     */
    public interface BedSelectListener {

        void onBedSelected(V1ProductHotel.Data.Package.RoomList.Bed bed);

    }

    public void setListener(BedSelectListener listener) {
        this.listener = listener;
    }
}
