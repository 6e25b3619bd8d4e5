/*
 * Shows the check-in dates of a room package as selectable cells. An item flagged isDef shows a
 * fixed default label in place of the weekday and date. A tap selects through selectItem, redraws
 * the list and then calls the listener. selectByDate lets a caller choose a cell by its date
 * string and get its place in the list. Both rewrite the isSelect flag of every item, and each
 * bind copies that flag onto the cell layout's selected state.
 */
package app.adapter.hotel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductPackageRoom;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.DateUtils;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

/**
 * 入住日期
 *
 */
public class DateAdapter extends BaseListAdapter<V1ProductPackageRoom.Data.Item> {

    private ItemSelectListener listener;

    public DateAdapter(Context context, List<V1ProductPackageRoom.Data.Item> datas) {
        super(context, R.layout.item_hotel_date, datas);
    }

    @Override
    public void convert(ViewHolder helper, final V1ProductPackageRoom.Data.Item item, int position) {
        //默认日期
        if(item.isDef){
            helper.setVisible(R.id.tv_hotel_def,true);
            helper.setVisible(R.id.tv_hotel_week,false);
            helper.setVisible(R.id.tv_hotel_date,false);
        }else{
            helper.setVisible(R.id.tv_hotel_def,false);
            helper.setVisible(R.id.tv_hotel_week,true);
            helper.setVisible(R.id.tv_hotel_date,true);
            helper.setText(R.id.tv_hotel_week,CommonUtils.nullToEmpty(DateUtils.getWeekName(item.date)));
            helper.setText(R.id.tv_hotel_date,DateUtils.getDateText(item.date));
        }
        LinearLayout ll_hotel_item = (LinearLayout) helper.getView(R.id.ll_hotel_item);
        // This is set on every bind, so recycled cells always follow the current flags.
        ll_hotel_item.setSelected(item.isSelect);
        helper.getView(R.id.ll_hotel_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(item);
                notifyDataSetChanged();
                
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });

    }

    /**
     * 选择item
     *
     */
    private void selectItem(V1ProductPackageRoom.Data.Item selectItem) {
        for (V1ProductPackageRoom.Data.Item item : datas) {
            // Tapping a default cell selects every isDef item. Any other item, default or not, is
            // selected only when its non-null date equals the tapped item's date, so a default
            // item with a null date is cleared when a dated cell is tapped.
            if(selectItem.isDef && item.isDef){
                item.isSelect = true;
            }else{
                if (item.date != null && item.date.equals(selectItem.date)) {
                    item.isSelect = true;
                } else {
                    item.isSelect = false;
                }
            }
        }
    }

    /**
     * 选择item
     * @param date
     * @return 选中项的序号（从1开始），未找到时为0
     */
    public int selectByDate(String date){
        int index = 0;
        int selectIndex = 0;
        for (V1ProductPackageRoom.Data.Item item : datas) {
            index++;
            // If several items carry the same date, all of them are selected and the returned
            // number is that of the last one. For items a, b and c with a match on b only, the
            // result is 2.
            if(item.date != null && item.date.equals(date)){
                item.isSelect = true;
                selectIndex = index;
            }else{
                item.isSelect = false;
            }
        }
        notifyDataSetChanged();
        return selectIndex;
    }

    /**
     * 选中item改变事件
     *
     */
    public interface ItemSelectListener {

        void onItemSelected(V1ProductPackageRoom.Data.Item item);

    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
