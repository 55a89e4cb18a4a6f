package ru.garnetix.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.fragment.multientry.time.TimeDialog;
import ru.garnetix.http.OkHttpQuery;
import ru.garnetix.http.POST;
import ru.garnetix.http.Queries;
import ru.garnetix.http.json.JSON;
import ru.garnetix.http.json.JSONArray;
import ru.garnetix.listener.HttpResponseListener;
import ru.garnetix.listener.TimeChooseListener;
import ru.garnetix.migration.entity.Entry;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.AmPmUtils;
import ru.garnetix.util.DateUtil;
import ru.garnetix.util.GarnetixUtils;

/**
 * Класс кастомного вью для загрузки и отображения времени записи.
 * Полученные данные обрабатываются и сортируются в SparseArray (см. {@link #addDayTimeToModel(ArrayList)}).
 * Время записи отображается в {@link DayTimeView}.
 */
public class MultiEntryTimeView extends LinearLayout {

    private TimeChooseListener timeChooseListener;
    private DayTimeView dayTimeView;
    /**
     * Keys 0–3 are the times of day (night, morning, day, evening). Each value holds time groups
     * in the order received, and the first string of a group is the time shown on its button.
     */
    private SparseArray<ArrayList<ArrayList<String>>> dayModel = new SparseArray<>();

    private String date;
    private int adapterPosition;
    private int pagerPosition;
    private ArrayList<Entry> entries;
    private boolean diffTime;
    private View container;
    private int company;
    private int discountId;

    /**
     * Создание нового представления
     *
     * @param context - контекст
     * @param company - id компании
     */
    public MultiEntryTimeView(Context context, int company) {
        super(context);
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = layoutInflater.inflate(R.layout.view_day_time, this);
        this.company = company;
    }

    /**
     * Создание нового представления для установки свойств через xml
     *
     * @param context - контекст
     * @param attrs   - аттрибуты
     */
    public MultiEntryTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = layoutInflater.inflate(R.layout.view_day_time, this);
    }

    public MultiEntryTimeView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = layoutInflater.inflate(R.layout.view_day_time, this);
    }

    /**
     * Устанавливает флаг для получения строку с различным временем записи для работников.
     *
     * @param diffTime - true если данную строку нужно получать отдельно
     */
    public void setDiffTime(boolean diffTime) {
        this.diffTime = diffTime;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    /**
     * Когда View присоеденено к окну, загружаем данные либо отображаем уже загруженные
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Assigned on every attach, and setupView reads it, so setupView runs only after this
        // lookup.
        dayTimeView = container.findViewById(R.id.spinners_area);
        // An empty model means nothing has been parsed yet, so a new request is made. On a later
        // attach the parsed data is reused without a request.
        if (dayModel.size() == 0) {
            queryDates(true);
        } else {
            setupView();
        }
    }

    /**
     * Устанавливает дату записи
     *
     * @param date - дата
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Установка списка записей, в котором содержатся услуги и мастера для кторых нужно получить время записи
     *
     * @param entries - список записей
     * @see ru.garnetix.migration.entity.Entry
     */
    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    /**
     * Загрузка времени записи
     *
     * @param progress - true, если во время загрузки нужно показывать прогресс в контейнере
     */
    public void queryDates(final boolean progress) {
        //Мы не задаем предпочтительного работника, поэтому делаем общий запрос
        if (!diffTime) {
            // The general request sends all entries. The other branch uses only the first entry
            // and its worker.
            OkHttpQuery query = new OkHttpQuery(
                    Queries.getMultiDates(),
                    createDatesCallback(),
                    POST.chooseTimeParams(entries, this.date, company, discountId),
                    (progress) ? container : null);
            query.execute();
        } else {
            //Предпочтительный работник указан, делаем запрос для получения времени этого работника
            Entry entry = entries.get(0);
            OkHttpQuery query = new OkHttpQuery(
                    Queries.getWorkersSchedule(date, entry, company, entry.getWorkerID(), discountId),
                    createDatesCallback(),
                    (progress) ? container : null);
            query.execute();
        }
    }

    /**
     * CallBack для получения времени записи
     */
    private HttpResponseListener createDatesCallback() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject jsonObject) throws JSONException {
                // Any failure to read the array here goes to the JSONException path, not onError.
                JSONArray data = new JSON(jsonObject).getArray("data");

                // An empty answer leaves the model and the rows as they were and shows no error
                // view.
                if (data == null || data.size() == 0) {
                    //Что-то пошло не так, мы ничего не получили
                    return;
                }

                // With diffTime the groups are nested under data[0].worktime. Otherwise data
                // itself is the array of groups.
                if ((diffTime)) {
                    parseDates(data.getJSONObject(0).getArray("worktime"));
                } else {
                    parseDates(data);
                }
                setupView();
            }

            @Override public void onError(String error, int errorCode) {
                Garnetix.showToast(error);
                container.findViewById(net.garnetix.romanovna.R.id.error_view).setVisibility(VISIBLE);
            }
        };
    }

    /**
     * Разбор списка полученного с сервера. Вызов метода для добавления времения в модель
     * (см. метод {@link #addDayTimeToModel(ArrayList)}).
     *
     * @param jsonArray - пришедший с сервера массив массивов времени
     */
    public void parseDates(final JSONArray jsonArray) {
        // Replaced rather than appended to, so a repeated load does not add groups to the previous
        // result.
        dayModel = new SparseArray<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            JSONArray group = jsonArray.getArray(i);

            //Добавляем время записи в модель
            ArrayList<String> day = new ArrayList<>();
            // Each group must hold at least one time, because addDayTimeToModel reads its first
            // element.
            for (int j = 0; j < group.size(); j++)
                day.add(group.getString(j));

            addDayTimeToModel(day);
        }
    }

    /**
     * Добавление времени в SparseArray (dayModel), в котором время записи разбито по времени суток
     * (ночь/утро/день/вечер)
     *
     * @param day - список из времени записи
     */
    private void addDayTimeToModel(final ArrayList<String> day) {
        //Получаем часы из первого времени в списке
        String time = day.get(0);
        // Only the group's first time decides its row. A group whose first time has hour 14 goes
        // to key 2 (day), even if later times in it fall after 18.
        int hour = DateUtil.getHourFromDate(DateUtil.getMillisWithTime(date + " " + time));
        // The four ranges cover hours 0–23 without overlap, so each group lands under exactly one
        // key. An hour outside 0–23 drops the group.
        if (hour >= 0 && hour <= 5) { //ночное время (с 12 до 5 часов ночи)
            addHourToDayModel(0, day);
        }

        if (hour >= 6 && hour <= 11) { //Утренее время (с 6 утра до 11.59 дня)
            addHourToDayModel(1, day);
        }

        if (hour >= 12 && hour <= 17) { //Дневное время (с 12 до 17.59 дня)
            addHourToDayModel(2, day);
        }

        if (hour >= 18 && hour <= 23) { //Вечернее время (с 18 до 23.59 вечера)
            addHourToDayModel(3, day);
        }
    }

    /**
     * Добавление списка с временем записи в модель (в SparseArray)
     *
     * @param key      - ключ времени суток (0 - ночь, 1 - утро, 2 - день, 3 - вечер)
     * @param timeList - листа из времени для утра/дня/вечера/ночи
     */
    private void addHourToDayModel(final int key, final ArrayList<String> timeList) {
        // A key is created only when a group is added, so every stored list has at least one
        // group.
        if (dayModel.get(key) == null) {
            dayModel.put(key, new ArrayList<ArrayList<String>>());
        }
        dayModel.get(key).add(timeList);
    }

    /**
     * Метод отвечает за установку свойств DayTimeLine во View.
     * Задается время для кнопок и их кликабельность. При нажатии на кнопку, в случае когда для времени доступно
     * больше одного значения, будет открываться TimeDialog для выбора времени, в другом случае будет возвращен результат
     */
    private void setupView() {
        // The number of rows equals the number of times of day that have data, not the highest
        // key.
        dayTimeView.setNumRows(dayModel.size());

        //Перебираем всю модель с датами
        for (int i = 0; i < 4; i++) {

            // dayTimeView must have at least four DayTimeLine children.
            DayTimeLine dayTimeLine = (DayTimeLine) dayTimeView.getChildAt(i);

            // Rows are filled in ascending key order with no gaps. With keys {1, 3}, row 0 shows
            // morning, row 1 shows evening, and rows 2 and 3 are hidden.
            if (i < dayModel.size()) { //Показываем только те ряды, в которых есть время на выбранный день в i-ое время суток
                dayTimeLine.setVisibility(VISIBLE);
            } else {
                dayTimeLine.setVisibility(GONE);
            }

            TextView label = dayTimeLine.getLabel();
            label.setVisibility(View.VISIBLE);
            ArrayList<ArrayList<String>> list;
            try {
                /*
                 * В случае когда не оказалось данных на какое-то время суток, dayModel содержит меньше элементов,
                 * чем рядов. Для таких рядов keyAt бросает ArrayIndexOutOfBoundsException, и ряд пропускается.
                 */
                label.setText(GarnetixUtils.getLabel(dayModel.keyAt(i)));

                list = dayModel.get(dayModel.keyAt(i));
                if (list == null) continue;
            } catch (ArrayIndexOutOfBoundsException ignore) {
                continue;
            }

            //Задаем количество строк в ряду с кнопками времени
            dayTimeLine.setLines(list.size() <= 3 ? 1 : 2);

            //Кнопок со временем записи может быть всего максимум 6, остальные скрываем
            for (int j = 0; j < 6; j++) {
                // Child 0 of a row is the label and buttons start at index 1. At most six groups
                // per row are shown, and the rest are not reachable from this view.
                if (j + 1 > list.size()) {
                    dayTimeLine.getChildAt(j + 1).setVisibility(GONE);
                } else {
                    dayTimeLine.getChildAt(j + 1).setVisibility(VISIBLE);
                    final TextView buttonText = dayTimeLine.getLabelAt(j + 1);

                    if (Garnetix.is24HourFormat()) {
                        buttonText.setText(list.get(j).get(0));
                    } else {
                        buttonText.setText(AmPmUtils.convertToAmPm(list.get(j).get(0)));
                    }

                    // The triangle background marks a button that opens a choice of several times.
                    int buttonType = R.drawable.triangle;
                    //Для кнопки, в которой всего одно время записи, меняем фон на кнопке времени
                    if (list.get(j).size() == 1) buttonType = R.drawable.background_border;

                    buttonText.setBackgroundResource(buttonType);
                    buttonText.setVisibility(VISIBLE);

                    // Copied because the lambda needs an effectively final index.
                    final int index = j;

                    //Задаем обработчик клика
                    buttonText.setOnClickListener(view -> {
                        // Number of times in the clicked group. It decides between an immediate
                        // callback and the dialog.
                        int hour = list.get(index).size();
                        //Если за указанное время доступно ровно одно окно, результат будет сразу передан на Callback
                        if (hour == 1) {
                            timeChooseListener.onTimeChoose(date, AmPmUtils.convertFromAmPm(list.get(index).get(0)), adapterPosition);
                        } else {
                            if (Preferences.getInstance().isDarkTheme()) {
                                // The two branches differ only in the dialog theme. The dialog
                                // receives the whole group to choose from.
                                TimeDialog dialogFragment = new TimeDialog(buttonText.getRootView().getContext(), R.style.AppBottomSheetDialogThemeDark);
                                dialogFragment.date = date;
                                dialogFragment.hours = list.get(index);
                                dialogFragment.setPosition(adapterPosition);
                                dialogFragment.timeChooseListener = timeChooseListener;
                                dialogFragment.show();
                            } else {
                                TimeDialog dialogFragment = new TimeDialog(buttonText.getRootView().getContext(), R.style.AppBottomSheetDialogThemeLight);
                                dialogFragment.date = date;
                                dialogFragment.hours = list.get(index);
                                dialogFragment.setPosition(adapterPosition);
                                dialogFragment.timeChooseListener = timeChooseListener;
                                dialogFragment.show();
                            }
                        }
                    });
                }
            }
        }

        dayTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Метод для вычисления количества строк в MultiEntryTimeView.
     * На основании подсчета {@link ru.garnetix.view.time.ResizableViewPager} вычисляет свою высоту.
     *
     * @return - кол-во строк с временем записи в текущем MultiEntryTimeView
     */
    public int getLineCount() {
        // This must match the setLines rule in setupView: more than three groups take two lines.
        // Rows with 2 and 5 groups give 1 + 2 = 3 lines.
        int count = 0;
        for (int i = 0; i < dayModel.size(); i++) {
            // Never null here, because keys exist only for lists that were created on add.
            if (dayModel.get(dayModel.keyAt(i)).size() > 3)
                count += 2;
            else
                count++;
        }
        return count;
    }

    /**
     * Устанавливает позицию записи, для которой выбирается время.
     *
     * @param position - позиция элемента в списке
     */
    public void setEntryPosition(int position) {
        adapterPosition = position;
    }

    /**
     * Возвращает позицию элемента в списке (например определить для какой записи этот view)
     *
     * @return - позиция элемента в списке
     */
    public int getPosition() {
        return adapterPosition;
    }

    /**
     * Слушатель выбора времени
     *
     * @param listener - TimeChooseListener
     */
    public void setTimeChooseListener(TimeChooseListener listener) {
        timeChooseListener = listener;
    }

    /**
     * Устанавливает позицию страницы в ViewPager, на которой расположено это view.
     *
     * @param position - позиция страницы
     */
    public void setPagerPosition(int position) {
        pagerPosition = position;
    }

    /**
     * Для получения позиции страницы, на которой расположено это view
     *
     * @return - позиция страницы
     * @see #setPagerPosition(int)
     */
    public int getPagerPosition() {
        return pagerPosition;
    }
}
