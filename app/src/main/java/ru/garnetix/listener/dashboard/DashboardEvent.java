package ru.garnetix.listener.dashboard;

/**
 * Маркерный интерфейс для работы с событиями из фрагментов дашборда
 * */
public interface DashboardEvent {}
