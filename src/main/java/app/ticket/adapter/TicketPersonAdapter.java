/*
 * List adapter for per-person ticket holder input rows: name, identity number and phone, shown
 * according to each PersonBean's showType. Each bind hides all three rows, shows the ones the type
 * needs and fills their EditTexts. One PersonTextWatcher per EditText writes typed text back into
 * the bean at the position held in that EditText's tag, so the data list always carries what was
 * typed. Callers read the input back through joinField, getPerson and getFirstPhone. They check it
 * with validateAll and track verification with setIdentityFlag and getFirstUnverified. Messages to
 * the user are short toasts.
 */
package app.ticket.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import logging.Logger;
import base.BaseListAdapter;
import holder.ViewHolder;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.PersonBean;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;

import java.util.List;

public class TicketPersonAdapter extends BaseListAdapter<PersonBean> {

    private PersonChangeListener listener;
    /**
     * Offset added to a row's position to form the number shown in its name label.
     */
    private int startIndex = 0;

    public TicketPersonAdapter(Context context, List<PersonBean> data, int startIndex) {
        super(context, R.layout.item_ticket_person, data);
        this.startIndex = startIndex;
    }

    @Override
    public void convert(final ViewHolder helper, final PersonBean person, int index) {
        // All three rows are hidden first because item views are reused; a row shown for an
        // earlier person would otherwise stay visible.
        helper.setVisible(R.id.rl_ticket_user_name, false);
        helper.setVisible(R.id.ll_ticket_user_no, false);
        helper.setVisible(R.id.rl_ticket_user_phone, false);
        // Types: 0 shows name and phone, 1 shows all three, 2 shows name and identity, 3 shows
        // phone only; any other value leaves all three hidden.
        switch (person.showType) {
            case 0:
                bindNameRow(helper, person, index);
                bindPhoneRow(helper, person, index);
                helper.setVisible(R.id.v_ticket_user_phone, false);
                break;
            case 1:
                bindNameRow(helper, person, index);
                bindPhoneRow(helper, person, index);
                bindNoRow(helper, person, index);
                break;
            case 2:
                bindNameRow(helper, person, index);
                bindNoRow(helper, person, index);
                break;
            case 3:
                helper.setVisible(R.id.v_ticket_user_phone, false);
                bindPhoneRow(helper, person, index);
                break;
        }
        int count = getDatas().size();
        // For a bound row index is below count, so the separator is visible exactly when the list
        // holds more than one person.
        if (index < count && count > 1) {//总数超过1人
            helper.setVisible(R.id.v_ticket_user, true);
        } else {
            helper.setVisible(R.id.v_ticket_user, false);
        }
    }

    /**
     * 绑定姓名输入行
     *
     * @param helper 控件助手类
     * @param person 信息实体
     * @param index  索引
     */
    private void bindNameRow(ViewHolder helper, PersonBean person, int index) {
        helper.setVisible(R.id.rl_ticket_user_name, true);
        // The label's layout params are changed in place, and the rule is set in both branches so
        // a reused view does not keep the rule from its previous person.
        RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) helper.getView(R.id.v_ticket_user_name).getLayoutParams();
        if (getDatas().size() > 1) {//总数大于1
            int displayIndex = startIndex + index;
            // Numbers up to 9 and from 10 use separate string formats; e.g. startIndex 1 and index
            // 9 give 10, which takes the second format.
            if (displayIndex <= 9) {
                helper.setText(R.id.tv_ticket_user_name, context.getString(R.string.ticket_person_name2, String.valueOf(displayIndex)));
            } else {
                helper.setText(R.id.tv_ticket_user_name, context.getString(R.string.ticket_person_name3, String.valueOf(displayIndex)));
            }
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_ticket_user_name);
        } else {//总数为1
            helper.setText(R.id.tv_ticket_user_name, context.getString(R.string.ticket_person_name4));
            // An anchor of 0 removes the RIGHT_OF rule for the single-person layout.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        }
        EditText editText = (EditText) helper.getView(R.id.et_ticket_user_name);
        // A null tag marks an EditText never bound before, so each field gets exactly one watcher
        // however often its view is rebound.
        if (editText.getTag() == null) {
            editText.addTextChangedListener(new PersonTextWatcher(editText, 0));
        }
        // The tag is updated before setText because setText fires the watcher, which writes into
        // the bean at the tagged position; tagging afterwards would copy this person's text into
        // the previously bound person.
        editText.setTag(index);
        if (!TextUtils.isEmpty(person.name)) {
            editText.setText(person.name);
            // Puts the cursor at the end of the restored name.
            editText.setSelection(person.name.length());
        } else {
            editText.setText("");
        }
    }

    /**
     * 绑定证件号输入行
     *
     * @param helper 控件助手类
     * @param person 信息实体类
     * @param index  索引
     */
    private void bindNoRow(ViewHolder helper, PersonBean person, int index) {
        helper.setVisible(R.id.ll_ticket_user_no, true);
        EditText editText = (EditText) helper.getView(R.id.et_ticket_user_no);
        if (editText.getTag() == null) {
            editText.addTextChangedListener(new PersonTextWatcher(editText, 1));
        }
        editText.setTag(index);
        if (!TextUtils.isEmpty(person.identity)) {
            // Writing back the same identity text through setText does not clear identityFlag,
            // because the watcher resets it only on a changed value.
            editText.setText(person.identity);
        } else {
            editText.setText("");
        }
    }

    /**
     * 绑定手机号输入行
     *
     * @param helper 控件助手类
     * @param person 信息实体类
     * @param index  索引
     */
    private void bindPhoneRow(ViewHolder helper, PersonBean person, int index) {
        helper.setVisible(R.id.rl_ticket_user_phone, true);
        EditText editText = (EditText) helper.getView(R.id.et_ticket_user_phone);
        if (editText.getTag() == null) {
            editText.addTextChangedListener(new PersonTextWatcher(editText, 2));
        }
        editText.setTag(index);
        if (!TextUtils.isEmpty(person.phone)) {
            editText.setText(person.phone);
            editText.setSelection(person.phone.length());
        } else {
            editText.setText("");
        }
    }

    /**
     * 拼接字段
     *
     * @param mode 0:名字,1:证件号
     * @return 拼接好的字符串，以逗号分隔
     */
    public String joinField(int mode) {
        // Persons with showType 3 are skipped and the rest are comma-joined in list order; e.g.
        // names A, B and a phone-only row give "A,B".
        StringBuffer sb = new StringBuffer();
        int count = 0;
        for (PersonBean person : getDatas()) {
            if (person.showType != 3) {//过滤手机号行
                if (count++ > 0) {
                    sb.append(",");
                }
                if (mode == 0) {
                    sb.append(person.name);
                } else {
                    sb.append(person.identity);
                }
            }
        }
        // StringBuffer appends a null field as the text null, so one counted person with a null
        // field yields null here; with no counted persons the result is an empty string.
        return "null".equals(sb.toString()) ? null : sb.toString();
    }

    /**
     * 获取一个人的信息
     *
     * @param index 索引
     * @return 实体类
     */
    public PersonBean getPerson(int index) {
        // An out-of-range index throws inside the try and ends in null, as does a null or empty
        // list.
        try {
            List<PersonBean> persons = getDatas();
            if (persons != null && !persons.isEmpty()) {
                return persons.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取第一行手机号
     *
     * @return 手机号
     */
    public String getFirstPhone() {
        PersonBean bean = getPerson(0);
        if (bean != null) {
            return bean.phone;
        }
        return null;
    }

    /**
     * 给指定用户设置身份认证标志
     *
     * @param userId   用户id
     * @param v        true or false
     */
    public void setIdentityFlag(int userId, boolean v) {
        List<PersonBean> persons = getDatas();
        if (persons != null && !persons.isEmpty()) {
            // index becomes 1-based as the loop walks, so index - 1 is the person's list position;
            // e.g. the third person is reported as 2.
            int index = 0;
            for (PersonBean person : persons) {
                index++;
                // Every person with the matching id is updated, and a toast appears only when the
                // flag is set to false.
                if (userId == person.id) {
                    person.identityFlag = v;
                    person.identityHint = v;
                    if (!v) {
                        if (persons.size() > 1) {
                            ToastUtils.showShortToast(context.getString(R.string.ticket_person_no4, String.valueOf(index - 1)));
                        } else {
                            ToastUtils.showShortToast(context.getString(R.string.ticket_person_no5));
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取第一个未验证的实名提供者
     *
     * @return PersonBean
     */
    public PersonBean getFirstUnverified() {
        List<PersonBean> persons = getDatas();
        if (persons != null && !persons.isEmpty()) {
            for (PersonBean person : persons) {
                // Only types 1 and 2 carry an identity number to verify; the first such unverified
                // person in list order is returned.
                if ((person.showType == 1 || person.showType == 2) && !person.identityFlag) {
                    return person;
                }
            }
        }
        return null;
    }

    /**
     * 验证所有信息的输入是否合法
     *
     * @return 是否合法
     */
    public boolean validateAll() {
        List<PersonBean> persons = getDatas();
        if (persons != null && !persons.isEmpty()) {
            int index = 0;
            // Stops at the first problem in list order with one toast: a missing name for any type
            // but 3, otherwise, for types 1 and 2, a missing, malformed or repeated identity
            // number.
            for (PersonBean person : getDatas()) {
                index++;
                if (person.showType != 3 && TextUtils.isEmpty(person.name)) {
                    // Messages name the person by list position (index - 1) only when there is
                    // more than one person.
                    if (persons.size() > 1) {
                        ToastUtils.showShortToast(context.getString(R.string.ticket_person_name5, String.valueOf(index - 1)));
                    } else {
                        ToastUtils.showShortToast(context.getString(R.string.ticket_person_name));
                    }
                    return false;
                } else if (person.showType == 1 || person.showType == 2) {
                    if (TextUtils.isEmpty(person.identity)) {
                        if (persons.size() > 1) {
                            ToastUtils.showShortToast(context.getString(R.string.ticket_person_no6, String.valueOf(index - 1)));
                        } else {
                            ToastUtils.showShortToast(context.getString(R.string.ticket_person_no3));
                        }
                        return false;
                    } else if (!CommonUtils.isIdCard(person.identity)) {
                        if (persons.size() > 1) {
                            ToastUtils.showShortToast(context.getString(R.string.ticket_person_no4, String.valueOf(index - 1)));
                        } else {
                            ToastUtils.showShortToast(context.getString(R.string.ticket_person_no5));
                        }
                        return false;
                    } else {
                        // Uniqueness is checked only with several persons, and after the format
                        // check, so identity is non-empty here.
                        if (persons.size() > 1 && !isIdentityUnique(person)) {
                            ToastUtils.showShortToast(context.getString(R.string.ticket_person_no7));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 身份证号是否唯一
     *
     * @param oldPerson 实体类
     * @return 是否唯一
     */
    private boolean isIdentityUnique(PersonBean oldPerson) {
        for (PersonBean newPerson : getDatas()) {
            // People are told apart by id, so entries sharing an id are never compared with each
            // other; a null identity on another entry never counts as equal.
            if (oldPerson.id != newPerson.id) {
                if (oldPerson.identity.equals(newPerson.identity)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setListener(PersonChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 取票人信息改变时回调接口
     */
    public interface PersonChangeListener {

    }

    /**
     * 输入框焦点监听
     */
    private class PersonFocusListener implements View.OnFocusChangeListener {

        public PersonBean person;
        public int index;
        private int position;

        public PersonFocusListener(PersonBean person, int index, int position) {
            this.person = person;
            this.index = index;
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only logs the focus change.
            Logger.d("TicketPersonAdapter", "hasFocus=" + hasFocus);
        }
    }

    /**
     * 取票信息输入监听
     */
    private class PersonTextWatcher implements TextWatcher {

        /**
         * 0 is name and 2 is phone; any other value is handled as the identity number.
         */
        public int mode;
        private EditText editText;

        public PersonTextWatcher(EditText editText, int mode) {
            this.mode = mode;
            this.editText = editText;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            // An EditText whose tag was never set is ignored.
            if (editText.getTag() == null) {
                return;
            }
            // The tag set in bind gives the position in getDatas().
            int position = (int) editText.getTag();
            PersonBean oldPerson = getDatas().get(position);
            if (oldPerson != null) {
                if (mode == 0) {
                    oldPerson.name = editable.toString();
                } else if (mode == 2) {
                    oldPerson.phone = editable.toString();
                } else {
                    String identity = editable.toString();
                    // identityFlag is cleared only on an actual change, so rebinding, which writes
                    // the same text back, keeps a verified person verified.
                    if (!identity.equals(oldPerson.identity)) {
                        oldPerson.identityFlag = false;
                    }
                    oldPerson.identity = identity;
                }
            }
        }
    }

}
